/*
 * Binds one invited friend per row: convert loads the avatar through ImageUtil, sets the nick, and
 * turns the registration time, given in seconds, into a date-time string with the adapter's own
 * formatter.
 */
package com.talrera.module.inviteqrcode;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.InvitedGuysBean;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the invited friends list (item_invited): avatar, nick and registration time.
 */
public class invitedAdapter extends BaseQuickAdapter<InvitedGuysBean.FriendsBean, BaseViewHolder> {

    /**
     * SimpleDateFormat keeps state between calls, so each adapter has its own. The fixed Locale
     * keeps the digits and separators the same whatever the device language is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private final InvitedFragment fragment;

    public invitedAdapter(int layoutResId, List<InvitedGuysBean.FriendsBean> data, InvitedFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedGuysBean.FriendsBean item) {
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
        helper.setText(R.id.tv_name, item.getNick());
        // registerTime is in seconds.
        helper.setText(R.id.tv_time, dateFormat.format(new Date(item.getRegisterTime() * 1000L)));
    }
}
