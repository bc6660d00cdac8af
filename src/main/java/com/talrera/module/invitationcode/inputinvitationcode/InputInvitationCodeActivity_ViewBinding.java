/*
 * Connects InputInvitationCodeActivity's view fields and click handler to the views under a given
 * root. The constructor looks up each view by id, checks its type and stores it in the activity,
 * and unbind undoes all of this. Each lookup carries a quoted field description that appears in
 * the error thrown when the view is missing or has another type. The two clickable views are also
 * kept in this object's own fields, so unbind can still detach their listeners after the
 * activity's fields are cleared.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class InputInvitationCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and null marks the bindings as released.
     */
    private InputInvitationCodeActivity target;

    private View viewTvCommit;
    private View viewTvInviteFriend;

    @UiThread
    public InputInvitationCodeActivity_ViewBinding(final InputInvitationCodeActivity target, View source) {
        this.target = target;

        // One holder is reused for both clickable views, because each must be found, cast and
        // given a listener in turn.
        View view;
        target.etInputInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_input_invitation_code, "field 'etInputInvitationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        viewTvCommit = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap fires onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound in the same way as the commit view; both route to the single onViewClicked, which
        // tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInviteFriend' and method 'onViewClicked'");
        target.tvInviteFriend = Utils.castView(view, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
        viewTvInviteFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
        target.ivYilingqu = Utils.findRequiredViewAsType(source, R.id.iv_yilingqu, "field 'ivYilingqu'", ImageView.class);
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tvPointCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputInvitationCodeActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputInvitationCode = null;
        target.tvCommit = null;
        target.tvInviteFriend = null;
        target.tvGold = null;
        target.tvTips = null;
        target.tvTip2 = null;
        target.ivYilingqu = null;
        target.ivCoin = null;
        target.ivPoint = null;
        target.ivPlus = null;
        target.tvPointCount = null;

        // Removing the listeners drops their captured reference to the activity.
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewTvInviteFriend.setOnClickListener(null);
        viewTvInviteFriend = null;
    }
}
