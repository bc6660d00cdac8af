/*
 * Looks up the fragment's toolbar, refresh layout and list by id, throwing if any is missing or of
 * the wrong type, and clears the three fields in unbind. After unbind the fragment's fields are
 * null, which handleInvitedList checks for the refresh layout before ending a refresh. Calling
 * unbind a second time throws.
 */
package com.talrera.module.inviteqrcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrera.view.AutoToolbar;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvitedFragment_ViewBinding implements Unbinder {

    private InvitedFragment target;

    @UiThread
    public InvitedFragment_ViewBinding(InvitedFragment target, View source) {
        this.target = target;

        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Nulls target first, so any later unbind call fails on the check above it.
     */
    @Override
    @CallSuper
    public void unbind() {
        InvitedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
