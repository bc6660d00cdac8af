/*
 * Binds a CheckDollsActivity to the views of its inflated layout. The constructor looks up each
 * required id under source, casts it to the type the activity field expects and stores it there.
 * On five of those views it installs a debouncing click listener, and every one of them forwards
 * to the same onViewClicked method with the clicked view. This object keeps its own references to
 * those five views, so the unbind call must be made on the same instance. After unbind, all 34
 * bound activity fields are null and the five listeners are detached; calling unbind a second time
 * throws.
 */
package com.talrera.module.dolls.dollsorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class CheckDollsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind. A null here is how unbind detects that
     * it is being called again.
     */
    private CheckDollsActivity target;

    /**
     * These views are held only so unbind can detach their click listeners. copyOrderNoView and
     * copyResubmitNoView have no matching activity field, so these are their only references here.
     */
    private View bnLogisticsView;
    private View addressLayoutView;
    private View copyOrderNoView;
    private View copyEmsNoView;
    private View copyResubmitNoView;

    @UiThread
    public CheckDollsActivity_ViewBinding(CheckDollsActivity target, View source) {
        this.target = target;

        // If the id is absent under source, findRequiredView throws IllegalStateException naming
        // the description string. castView fails with the same text if the view is not a TextView.
        // Every id below must therefore exist in the layout with a compatible type.
        View view1 = Utils.findRequiredView(source, R.id.bn_logistics, "field 'bnLogistics' and method 'onViewClicked'");
        target.bnLogistics = Utils.castView(view1, R.id.bn_logistics, "field 'bnLogistics'", TextView.class);
        bnLogisticsView = view1;
        // The listener captures the constructor parameter target, not this.target, so it still
        // reaches the activity after unbind nulls the field. For that reason unbind must remove
        // the listener itself. Rapid repeat clicks are filtered out before doClick runs.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rvDoll = Utils.findRequiredViewAsType(source, R.id.rv_doll, "field 'rvDoll'", RecyclerView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvCatchTime = Utils.findRequiredViewAsType(source, R.id.tv_catch_time, "field 'tvCatchTime'", TextView.class);
        target.tv_credits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tv_credits'", TextView.class);
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.credits_layout = Utils.findRequiredView(source, R.id.credits_layout, "field 'credits_layout'");
        target.tvCurState = Utils.findRequiredViewAsType(source, R.id.tv_cur_state, "field 'tvCurState'", TextView.class);
        target.state_coin = Utils.findRequiredViewAsType(source, R.id.state_coin, "field 'state_coin'", ImageView.class);
        target.state_content = Utils.findRequiredViewAsType(source, R.id.state_content, "field 'state_content'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        target.sa_layout = Utils.findRequiredView(source, R.id.sa_layout, "field 'sa_layout'");
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvReceiveAddr = Utils.findRequiredViewAsType(source, R.id.tv_receive_addr, "field 'tvReceiveAddr'", TextView.class);
        // The field name and the layout id differ here: tvFee reads tv_express_fee. Keep both
        // sides in step when renaming either one.
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tvFee'", TextView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", TextView.class);
        target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", TextView.class);
        // Here the view must be a PercentFrameLayout or the cast fails at construction.
        // CommitOrderActivity binds a field of the same name as a plain View.
        target.vAnnounce = Utils.findRequiredViewAsType(source, R.id.v_announce, "field 'vAnnounce'", PercentFrameLayout.class);
        target.address_content = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'address_content'", TextView.class);
        target.ems_no = Utils.findRequiredViewAsType(source, R.id.ems_no, "field 'ems_no'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.copy_ems_no, "field 'copy_ems_no' and method 'onViewClicked'");
        target.copy_ems_no = Utils.castView(view2, R.id.copy_ems_no, "field 'copy_ems_no'", TextView.class);
        copyEmsNoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tracking_number = Utils.findRequiredView(source, R.id.tracking_number, "field 'tracking_number'");
        target.address_time = Utils.findRequiredViewAsType(source, R.id.address_time, "field 'address_time'", TextView.class);
        // The view is stored both on the activity and in addressLayoutView. Only the latter is
        // still set when unbind comes to clear the listener.
        View view3 = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout' and method 'onViewClicked'");
        target.address_layout = view3;
        addressLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.send_layout = Utils.findRequiredView(source, R.id.send_layout, "field 'send_layout'");
        target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.express = Utils.findRequiredView(source, R.id.express, "field 'express'");
        target.resubmit_layout = Utils.findRequiredViewAsType(source, R.id.resubmit_layout, "field 'resubmit_layout'", ConstraintLayout.class);
        target.resubmit = Utils.findRequiredViewAsType(source, R.id.resubmit, "field 'resubmit'", TextView.class);
        target.resubmit_tag = Utils.findRequiredViewAsType(source, R.id.resubmit_tag, "field 'resubmit_tag'", TextView.class);
        target.goto_logistics = Utils.findRequiredView(source, R.id.goto_logistics, "field 'goto_logistics'");
        target.llRewardInfo = Utils.findRequiredView(source, R.id.ll_reward_info, "field 'llRewardInfo'");
        target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tvArrivalTime'", TextView.class);
        // This view is looked up only for its click, so the description string names just the
        // method and no activity field is assigned.
        View view4 = Utils.findRequiredView(source, R.id.copy_order_no, "method 'onViewClicked'");
        copyOrderNoView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.copy_resubmit_no, "method 'onViewClicked'");
        copyResubmitNoView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets this.target be nulled at once while the rest of the method still
        // reaches the activity.
        CheckDollsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling before the field clears means any later unbind hits the exception above.
        this.target = null;
        target.bnLogistics = null;
        target.rl_finish = null;
        target.rvDoll = null;
        target.tvOrderNo = null;
        target.tvCatchTime = null;
        target.tv_credits = null;
        target.credits_layout = null;
        target.tvCurState = null;
        target.state_coin = null;
        target.state_content = null;
        target.tvRealName = null;
        target.sa_layout = null;
        target.tvPhoneNumber = null;
        target.tvReceiveAddr = null;
        target.tvFee = null;
        target.etNote = null;
        target.tvAnnounce = null;
        target.vAnnounce = null;
        target.address_content = null;
        target.ems_no = null;
        target.copy_ems_no = null;
        target.tracking_number = null;
        target.address_time = null;
        target.address_layout = null;
        target.send_layout = null;
        target.tv_send_time = null;
        target.line = null;
        target.express = null;
        target.resubmit_layout = null;
        target.resubmit = null;
        target.resubmit_tag = null;
        target.goto_logistics = null;
        target.llRewardInfo = null;
        target.tvArrivalTime = null;

        // Listeners are removed through the stored views, not through the activity fields, because
        // those fields are already null by this point.
        bnLogisticsView.setOnClickListener(null);
        bnLogisticsView = null;
        copyEmsNoView.setOnClickListener(null);
        copyEmsNoView = null;
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
        copyOrderNoView.setOnClickListener(null);
        copyOrderNoView = null;
        copyResubmitNoView.setOnClickListener(null);
        copyResubmitNoView = null;
    }
}
