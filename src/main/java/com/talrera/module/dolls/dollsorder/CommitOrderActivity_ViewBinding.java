/*
 * Binds a CommitOrderActivity to the views of its layout. The constructor finds each required id
 * under source, casts it to the activity field's declared type and assigns it. On eight views it
 * installs a debouncing listener that forwards every click to the single onViewClicked method.
 * That method receives the clicked view as its only sign of which control fired. Eight private
 * View fields keep those clickable views so unbind can detach their listeners after it has nulled
 * the 33 activity fields. unbind works once only: after this.target is null, a further call throws
 * IllegalStateException.
 */
package com.talrera.module.dolls.dollsorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import me.grantland.widget.AutofitTextView;

public class CommitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Assigned in the constructor and nulled at the start of unbind. That null is the guard that
     * makes a second unbind throw.
     */
    private CommitOrderActivity target;

    /**
     * Each of these mirrors one clickable view and is kept only so unbind can call
     * setOnClickListener(null) on it. ivBackView has no activity field at all.
     */
    private View tvOrderCommitView;
    private View ivProblemView;
    private View rlReceiveInfoView;
    private View bnCouponView;
    private View bnChooseExpressView;
    private View vClickView;
    private View tvRmbView;
    private View ivBackView;

    @UiThread
    public CommitOrderActivity_ViewBinding(CommitOrderActivity target, View source) {
        this.target = target;

        // A missing id makes findRequiredView throw, with the description string in the message. A
        // view of the wrong class makes castView fail the same way. In either case the activity
        // gets no binding.
        View view1 = Utils.findRequiredView(source, R.id.tv_order_commit, "field 'tvOrderCommit' and method 'onViewClicked'");
        target.tvOrderCommit = Utils.castView(view1, R.id.tv_order_commit, "field 'tvOrderCommit'", TextView.class);
        tvOrderCommitView = view1;
        // The anonymous listener holds the constructor's target parameter, so it outlives unbind's
        // nulling of this.target. Only removing the listener in unbind stops it from calling the
        // activity.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvDoll = Utils.findRequiredViewAsType(source, R.id.rv_doll, "field 'rvDoll'", RecyclerView.class);
        target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", TextView.class);
        // Stored uncast as a View, unlike the PercentFrameLayout binding of the same name in
        // CheckDollsActivity.
        target.vAnnounce = Utils.findRequiredView(source, R.id.v_announce, "field 'vAnnounce'");
        // The field and id names differ: tvTotalFee is read from tv_count. Keep this mapping when
        // renaming either side.
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvTotalFee'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_problem, "field 'ivProblem' and method 'onViewClicked'");
        target.ivProblem = Utils.castView(view2, R.id.iv_problem, "field 'ivProblem'", ImageView.class);
        ivProblemView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInputReceiveAddr = Utils.findRequiredViewAsType(source, R.id.tv_input_receive_addr, "field 'tvInputReceiveAddr'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvReceiveAddr = Utils.findRequiredViewAsType(source, R.id.tv_receive_addr, "field 'tvReceiveAddr'", TextView.class);
        target.rlReceiveAddr = Utils.findRequiredViewAsType(source, R.id.rl_receive_addr, "field 'rlReceiveAddr'", RelativeLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.rl_receive_info, "field 'rlReceiveInfo' and method 'onViewClicked'");
        target.rlReceiveInfo = Utils.castView(view3, R.id.rl_receive_info, "field 'rlReceiveInfo'", RelativeLayout.class);
        rlReceiveInfoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
        target.tvUsecoupon = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon, "field 'tvUsecoupon'", TextView.class);
        target.tvLeftCoupon = Utils.findRequiredViewAsType(source, R.id.tv_left_coupon, "field 'tvLeftCoupon'", TextView.class);
        // Kept as a plain View, so the layout may use any widget type for cb_coupon.
        target.cbCoupon = Utils.findRequiredView(source, R.id.cb_coupon, "field 'cbCoupon'");
        // vCoupon comes from the id get_copon, so a rename in the layout must be mirrored here.
        target.vCoupon = Utils.findRequiredViewAsType(source, R.id.get_copon, "field 'vCoupon'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.bn_coupon, "field 'bnCoupon' and method 'onViewClicked'");
        target.bnCoupon = Utils.castView(view4, R.id.bn_coupon, "field 'bnCoupon'", LinearLayout.class);
        bnCouponView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
        target.tokenMail = Utils.findRequiredViewAsType(source, R.id.token_mail, "field 'tokenMail'", TextView.class);
        target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.tv_free_count, "field 'tvFreeCount'", TextView.class);
        target.vExpressFree = Utils.findRequiredViewAsType(source, R.id.express_free, "field 'vExpressFree'", TextView.class);
        target.vExpressIndy = Utils.findRequiredViewAsType(source, R.id.v_express_indy, "field 'vExpressIndy'", ImageView.class);
        View view5 = Utils.findRequiredView(source, R.id.bn_choose_express, "field 'bnChooseExpress' and method 'onViewClicked'");
        target.bnChooseExpress = Utils.castView(view5, R.id.bn_choose_express, "field 'bnChooseExpress'", RelativeLayout.class);
        bnChooseExpressView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The view with id v is the activity's coinPayView and a click target. Its listener
        // reference is held under vClickView.
        View view6 = Utils.findRequiredView(source, R.id.v, "field 'coinPayView' and method 'onViewClicked'");
        // Stored uncast, so the activity sees it only as a View.
        target.coinPayView = view6;
        vClickView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The view at tv_rmb_money must be an AutofitTextView; a plain TextView there makes the
        // cast fail when the binding is constructed.
        target.tvRmbMoney = Utils.findRequiredViewAsType(source, R.id.tv_rmb_money, "field 'tvRmbMoney'", AutofitTextView.class);
        View view7 = Utils.findRequiredView(source, R.id.tv_rmb, "field 'tvRmb' and method 'onViewClicked'");
        target.tvRmb = Utils.castView(view7, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        tvRmbView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.conSelectPay = Utils.findRequiredViewAsType(source, R.id.con_select_pay, "field 'conSelectPay'", ConstraintLayout.class);
        target.tokenTotal = Utils.findRequiredViewAsType(source, R.id.token_total, "field 'tokenTotal'", TextView.class);
        target.perNormal = Utils.findRequiredViewAsType(source, R.id.per_normal, "field 'perNormal'", PercentRelativeLayout.class);
        target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
        // Bound for its click only, with no activity field, so ivBackView is the only handle
        // unbind has on it.
        View view8 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for the field clears after this.target is
        // set to null.
        CommitOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvOrderCommit = null;
        target.rvDoll = null;
        target.tvAnnounce = null;
        target.vAnnounce = null;
        target.tvTotalFee = null;
        target.ivProblem = null;
        target.tvInputReceiveAddr = null;
        target.tvRealName = null;
        target.tvPhoneNumber = null;
        target.tvReceiveAddr = null;
        target.rlReceiveAddr = null;
        target.rlReceiveInfo = null;
        target.vLine1 = null;
        target.tvUsecoupon = null;
        target.tvLeftCoupon = null;
        target.cbCoupon = null;
        target.vCoupon = null;
        target.bnCoupon = null;
        target.vLine2 = null;
        target.tokenMail = null;
        target.tvFreeCount = null;
        target.vExpressFree = null;
        target.vExpressIndy = null;
        target.bnChooseExpress = null;
        target.coinPayView = null;
        target.tvFree = null;
        target.tvDesc = null;
        target.tvRmbMoney = null;
        target.tvRmb = null;
        target.conSelectPay = null;
        target.tokenTotal = null;
        target.perNormal = null;
        target.clBottom = null;

        // The stored views are used here because the matching activity fields were nulled just
        // above. The listeners must be detached this way or they keep forwarding clicks to the
        // activity.
        tvOrderCommitView.setOnClickListener(null);
        tvOrderCommitView = null;
        ivProblemView.setOnClickListener(null);
        ivProblemView = null;
        rlReceiveInfoView.setOnClickListener(null);
        rlReceiveInfoView = null;
        bnCouponView.setOnClickListener(null);
        bnCouponView = null;
        bnChooseExpressView.setOnClickListener(null);
        bnChooseExpressView = null;
        // vClickView is the remaining reference to the view that was assigned to coinPayView,
        // which is already null at this point.
        vClickView.setOnClickListener(null);
        vClickView = null;
        tvRmbView.setOnClickListener(null);
        tvRmbView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
