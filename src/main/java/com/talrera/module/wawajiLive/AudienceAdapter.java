/*
 * Fills each row of a room's audience list with the user's avatar, using the item_audience layout
 * fixed by the constructor.
 */
package com.talrera.module.wawajiLive;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.AudienceBaseInfo;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import de.hdodenhof.circleimageview.CircleImageView;

/*
房间-观众列表
 */
public class AudienceAdapter extends BaseQuickAdapter<AudienceBaseInfo.AudienceUser, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, AudienceBaseInfo.AudienceUser item) {
        bindUser(helper,item);
    }

    /**
     * 绑定用户视图与数据
     *
     * @param holder - 这里面实现数据绑定
     */
    protected void bindUser(final BaseViewHolder holder, final AudienceBaseInfo.AudienceUser user) {

        final CircleImageView addImg = holder.getView(R.id.cv_avatar);
        // Rows are reused, so a null or empty avatar URL must still set the default picture.
        // Otherwise the image from the row's previous user would stay visible.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageUtil.loadImg(addImg, user.getAvatar());
        } else {
            addImg.setImageResource(R.drawable.ww_morentouxiang);
        }

    }

    protected AudienceAdapter() {
        super(R.layout.item_audience);
    }
}
