/*
 * Wires OrderChildFragment's annotated view fields to views found in the inflated layout, and
 * clears them again on unbind. The constructor runs on the UI thread and fails if a required view
 * is missing or has the wrong type.
 */
package com.talrera.module.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderChildFragment_ViewBinding implements Unbinder {

    private OrderChildFragment target;

    @UiThread
    public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
        this.target = target;

        // Each lookup takes the id, a label used in the error message and the expected class.
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SmartRefreshLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mVEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'mVEmpty'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderChildFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind call throws instead of running twice.
        this.target = null;

        target.mRecycle = null;
        target.mSwipe = null;
        target.mTvContent = null;
        target.mVEmpty = null;

    }
}
