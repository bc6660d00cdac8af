/*
 * Adapter that fills each rankings row with the avatar, nickname and formatted catch count of a
 * RankingsEntity.Rankings item.
 */
package com.talrera.module.rankings;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.RankingsEntity;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

public class RankingsListAdapter extends BaseQuickAdapter<RankingsEntity.Rankings, BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder helper, RankingsEntity.Rankings item) {
        convertItem(helper,item);
    }

    protected void convertItem(BaseViewHolder helper, RankingsEntity.Rankings data) {
        int layoutPosition = helper.getLayoutPosition();

        onBindPosition(helper,helper.getAdapterPosition(), data);

        // Loads the avatar URL when one is present; a null or empty value falls back to the
        // default drawable, so recycled rows never keep an old image.
        if(!TextUtils.isEmpty(data.avatar)) {
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar), data.avatar);
        }else {
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar), R.drawable.ww_morentouxiang);
        }

        helper.setText(R.id.tv_nick, data.nick);
        // The count goes into the catch_count string resource through the app-wide context.
        helper.setText(R.id.tv_catch_count, App.mContext.getString(R.string.catch_count,data.count));
    }

    private void onBindPosition(BaseViewHolder helper,int adapterPosition, RankingsEntity.Rankings data) {
    }

    protected RankingsListAdapter() {
        super(0);
    }
}
