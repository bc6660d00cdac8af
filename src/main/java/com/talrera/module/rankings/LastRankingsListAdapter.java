/*
 * Fills each row of a rankings list from one Rankings entry: a rounded avatar, the nickname, and
 * the entry's count formatted through a string resource.
 */
package com.talrera.module.rankings;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

public class LastRankingsListAdapter extends BaseQuickAdapter<LastRankingsEntity.Rankings, BaseViewHolder>{

    protected LastRankingsListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, LastRankingsEntity.Rankings item) {
        bindRankingItem(helper,item);
    }

    /**
     * convert hands every row to this method, so overriding it in a subclass changes all row
     * binding; a null or empty avatar URL loads the default drawable instead.
     */
    protected void  bindRankingItem(BaseViewHolder helper,LastRankingsEntity.Rankings items){
        int position=helper.getAdapterPosition();
        if(!TextUtils.isEmpty(items.avatar)){
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar),items.avatar);
        }else{
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar),R.drawable.ww_morentouxiang);
        }
        helper.setText(R.id.tv_nick,items.nick);
        helper.setText(R.id.tv_catch_count,App.mContext.getString(R.string.catch_count,items.count));
    }
}
