/*
 * Injects HeadwearShareDialog's share entries, ranking texts, images, list and root layout from
 * the inflated view, and routes taps on the ll_sina_weibo and ll_qq entries to the dialog's
 * onViewClicked. The ll_wx_pengyouquan and ll_wx_haoyou entries and the back button are bound as
 * fields only, with no listener set here. unbind clears every field and both listeners, and a
 * second call is refused by checking the nulled target.
 */
package com.talrera.module.rankings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class HeadwearShareDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; unbind sets this to null to mark the binding as cleared.
     */
    private HeadwearShareDialog target;

    /**
     * Kept apart from the dialog's fields because unbind still needs them to remove listeners
     * after those fields are nulled.
     */
    private View llSinaWeiboView;
    private View llQqView;

    @UiThread
    public HeadwearShareDialog_ViewBinding(final HeadwearShareDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the source or the view is not a
        // ConstraintLayout, so the layout must hold every id looked up here.
        target.llWxPengyouquan = Utils.findRequiredViewAsType(source, R.id.ll_wx_pengyouquan, "field 'llWxPengyouquan'", ConstraintLayout.class);
        target.llWxHaoyou = Utils.findRequiredViewAsType(source, R.id.ll_wx_haoyou, "field 'llWxHaoyou'", ConstraintLayout.class);
        View view;
        // Description names both the field and the method, so a missing view can be traced to
        // either binding.
        view = Utils.findRequiredView(source, R.id.ll_sina_weibo, "field 'llSinaWeibo' and method 'onViewClicked'");
        target.llSinaWeibo = Utils.castView(view, R.id.ll_sina_weibo, "field 'llSinaWeibo'", ConstraintLayout.class);
        llSinaWeiboView = view;
        // The debouncing listener ignores a repeat tap that arrives before it re-enables, then
        // forwards the tap to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
        target.llQq = Utils.castView(view2, R.id.ll_qq, "field 'llQq'", ConstraintLayout.class);
        llQqView = view2;
        // Same forwarding as above; onViewClicked tells the two entries apart by view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rankShareAvatar = Utils.findRequiredViewAsType(source, R.id.rank_share_avatar, "field 'rankShareAvatar'", ImageView.class);
        target.rankShareAvatarBorder = Utils.findRequiredViewAsType(source, R.id.rank_share_avatar_border, "field 'rankShareAvatarBorder'", ImageView.class);
        target.rankShareCatchWeek = Utils.findRequiredViewAsType(source, R.id.rank_share_catch_week, "field 'rankShareCatchWeek'", TextView.class);
        target.rankShareCatchOne = Utils.findRequiredViewAsType(source, R.id.rank_share_catch_one, "field 'rankShareCatchOne'", TextView.class);
        target.rankShareName = Utils.findRequiredViewAsType(source, R.id.rank_share_name, "field 'rankShareName'", TextView.class);
        target.rankTimeUp = Utils.findRequiredViewAsType(source, R.id.rank_time_up, "field 'rankTimeUp'", TextView.class);
        target.rankTimeDown = Utils.findRequiredViewAsType(source, R.id.rank_time_down, "field 'rankTimeDown'", TextView.class);
        target.rankShareRank = Utils.findRequiredViewAsType(source, R.id.rank_share_rank, "field 'rankShareRank'", TextView.class);
        target.rankOneImg = Utils.findRequiredViewAsType(source, R.id.rank_one_img, "field 'rankOneImg'", ImageView.class);
        target.rankImgTwo1 = Utils.findRequiredViewAsType(source, R.id.rank_img_two1, "field 'rankImgTwo1'", ImageView.class);
        target.rankImgTwo2 = Utils.findRequiredViewAsType(source, R.id.rank_img_two2, "field 'rankImgTwo2'", ImageView.class);
        target.rankRcyc = Utils.findRequiredViewAsType(source, R.id.rank_rcyc, "field 'rankRcyc'", RecyclerView.class);
        // Field name ivCode differs from the id rank_iv_qrcode, so renaming either means updating
        // this lookup too.
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.rank_iv_qrcode, "field 'ivCode'", ImageView.class);
        target.rankShareBackBtn = Utils.findRequiredViewAsType(source, R.id.rank_share_back_btn, "field 'rankShareBackBtn'", ImageView.class);
        target.headwearshareImg = Utils.findRequiredViewAsType(source, R.id.headwearshare_img, "field 'headwearshareImg'", ImageView.class);
        // rankShareRoot must be a RelativeLayout and llTwo a LinearLayout; a layout that changes
        // either type fails the cast when binding.
        target.rankShareRoot = Utils.findRequiredViewAsType(source, R.id.rank_share_root, "field 'rankShareRoot'", RelativeLayout.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadwearShareDialog target = this.target;
        // A second unbind throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's fields first does not affect listener removal below, which uses
        // this binding's own view references.
        target.llWxPengyouquan = null;
        target.llWxHaoyou = null;
        target.llSinaWeibo = null;
        target.llQq = null;
        target.rankShareAvatar = null;
        target.rankShareAvatarBorder = null;
        target.rankShareCatchWeek = null;
        target.rankShareCatchOne = null;
        target.rankShareName = null;
        target.rankTimeUp = null;
        target.rankTimeDown = null;
        target.rankShareRank = null;
        target.rankOneImg = null;
        target.rankImgTwo1 = null;
        target.rankImgTwo2 = null;
        target.rankRcyc = null;
        target.ivCode = null;
        target.rankShareBackBtn = null;
        target.headwearshareImg = null;
        target.rankShareRoot = null;
        target.llTwo = null;

        // Removing the listeners drops the anonymous listeners' reference to the dialog held
        // through target.
        llSinaWeiboView.setOnClickListener(null);
        llSinaWeiboView = null;
        llQqView.setOnClickListener(null);
        llQqView = null;
    }
}
