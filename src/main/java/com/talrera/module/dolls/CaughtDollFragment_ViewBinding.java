/*
 * Finds each of CaughtDollFragment's bound view fields in the inflated source view by id and
 * assigns it to the fragment; unbind sets them all back to null. The constructor needs the
 * frag_caught_doll views to be present in source. unbind may be called only once, because the
 * target reference it clears is what marks the bindings as live.
 */
package com.talrera.module.dolls;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.CusRefreshLayout;
import com.talrera.voicebroadcast.R;

/**
 * Binds CaughtDollFragment's @BindView fields to frag_caught_doll. The fragment sets its click
 * listeners itself in onViewCreated.
 */
public class CaughtDollFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private CaughtDollFragment target;

    @UiThread
    public CaughtDollFragment_ViewBinding(CaughtDollFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // tv_exchange and bn_commit are found as plain Views, so only their presence is checked,
        // not their type.
        target.tv_exchange = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange'");
        target.bn_commit = Utils.findRequiredView(source, R.id.bn_commit, "field 'bn_commit'");
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.rlInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_info_title, "field 'rlInfoTitle'", RelativeLayout.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.v_empty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'v_empty'", NestedScrollView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend_dolls, "field 'rvRecommend'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaughtDollFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views of a destroyed view hierarchy
        // while it lives on.
        target.swipe = null;
        target.recycle = null;
        target.tvCount = null;
        target.tv_exchange = null;
        target.bn_commit = null;
        target.bottomLayout = null;
        target.rlInfoTitle = null;
        target.rl_root = null;
        target.v_empty = null;
        target.rvRecommend = null;
    }
}
