/*
 * Connects the activity's annotated view fields to the views in its inflated layout and sends
 * clicks on five views to onViewClicked; unbind reverses all of it. Butter Knife's
 * findRequiredView throws when an id is missing from the layout, and castView throws when the view
 * has the wrong type, so every id listed here must exist with the matching class. Clicks go
 * through DebouncingOnClickListener, which ignores a click that follows another too closely. The
 * extra View fields keep the clickable views so unbind can remove their listeners after the
 * activity's fields are cleared.
 */
package com.talrera.module.inviteqrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrera.voicebroadcast.R;

public class InviteQRCodeActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a second unbind then finds it null and throws.
     */
    private InviteQRCodeActivity target;
    private View bnShareView;
    private View ivBackView;
    private View bnInputCodeView;
    private View inviteFrameView;
    private View seeFriendsView;

    /**
     * Must run on the UI thread. Each description string is used in the error thrown when its view
     * is missing or has the wrong type.
     */
    @UiThread
    public InviteQRCodeActivity_ViewBinding(final InviteQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // bn_share is both a field and a click target, so it is looked up once, cast for the
        // field, and kept in bnShareView for its listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bn_share, "field 'bnShare' and method 'onViewClicked'");
        target.bnShare = butterknife.internal.Utils.castView(view, R.id.bn_share, "field 'bnShare'", TextView.class);
        bnShareView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRegisterWward = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_register_award, "field 'tvRegisterWward'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bn_input_code, "field 'bnInputCode' and method 'onViewClicked'");
        target.bnInputCode = butterknife.internal.Utils.castView(view, R.id.bn_input_code, "field 'bnInputCode'", TextView.class);
        bnInputCodeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.emptyInvite = butterknife.internal.Utils.findRequiredView(source, R.id.empty_invite, "field 'emptyInvite'");
        target.inviteIndicator = butterknife.internal.Utils.findRequiredView(source, R.id.invite_indicator, "field 'inviteIndicator'");
        target.rvInvite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
        target.tvInviteNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_invite_no, "field 'tvInviteNo'", TextView.class);
        target.rvInviteCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_invite_code, "field 'rvInviteCode'", RecyclerView.class);
        target.iv_bg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);

        // invite_frame and see_friends only get click listeners; the activity has no fields for
        // them.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.invite_frame, "method 'onViewClicked'");
        inviteFrameView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.see_friends, "method 'onViewClicked'");
        seeFriendsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Activity fields are nulled first; listeners are then removed from the kept click views, so
     * those views no longer hold a reference to the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        InviteQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bnShare = null;
        target.tvRegisterWward = null;
        target.ivBack = null;
        target.bnInputCode = null;
        target.emptyInvite = null;
        target.inviteIndicator = null;
        target.rvInvite = null;
        target.tvInviteNo = null;
        target.rvInviteCode = null;
        target.iv_bg = null;

        bnShareView.setOnClickListener(null);
        bnShareView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        bnInputCodeView.setOnClickListener(null);
        bnInputCodeView = null;
        inviteFrameView.setOnClickListener(null);
        inviteFrameView = null;
        seeFriendsView.setOnClickListener(null);
        seeFriendsView = null;
    }
}
