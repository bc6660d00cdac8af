/*
 * Looks up CatchFragment's rv_catch RecyclerView and guide_viewstub ViewStub in the given root
 * view and assigns them to the fragment's fields, with Utils.findRequiredViewAsType reporting the
 * named field if an id is absent or has the wrong type; unbind releases both references.
 */
package com.talrera.module.main.catchTochatch;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class CatchFragment_ViewBinding implements Unbinder {
    private CatchFragment target;

    @UiThread
    public CatchFragment_ViewBinding(CatchFragment target, View source) {
        this.target = target;

        target.rv_catch = Utils.findRequiredViewAsType(source, R.id.rv_catch, "field 'rv_catch'", RecyclerView.class);
        target.guide_viewstub = Utils.findRequiredViewAsType(source, R.id.guide_viewstub, "field 'guide_viewstub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call hits the check above and
        // throws instead of running twice.
        this.target = null;

        target.rv_catch = null;
        target.guide_viewstub = null;
    }
}
