/*
 * Binds rows of the invite list into a layout chosen by the caller, and each row is filled by
 * loading only the friend's avatar.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

/**
 * 邀请列表adapter
 */
public class InviteCallAdapter extends BaseQuickAdapter<InviteFriendInfoBean.Data.InviteFriendInfoList, BaseViewHolder> {

    private Context context;

    public InviteCallAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendInfoBean.Data.InviteFriendInfoList item) {
        // Each row's content comes only from loadAvatar, so overriding that method changes what
        // every row shows.
        loadAvatar(helper, item);
    }

    /**
     * 加载用户头像
     */
    protected void loadAvatar(BaseViewHolder helper, InviteFriendInfoBean.Data.InviteFriendInfoList item) {
        ImageUtil.loadImg(helper.getView(R.id.iv_avatar), item.getAvatar());
    }
}
