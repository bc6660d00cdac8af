/*
 * Copies the three views the fragment uses from the inflated layout into its fields by id.
 * findRequiredViewAsType fails when a view is missing or of another type, and unbind nulls the
 * fields again.
 */
package com.talrera.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.CusRefreshLayout;
import com.talrera.view.RefreshLottieHeader;
import com.talrera.voicebroadcast.R;

public class SubMainFragment_ViewBinding implements Unbinder {
    private SubMainFragment target;

    @UiThread
    public SubMainFragment_ViewBinding(SubMainFragment target, View source) {
        this.target = target;

        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RefreshLottieHeader.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", CusRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubMainFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshHeader = null;
        target.rvList = null;
        target.swipeRefreshLayout = null;
    }
}
