/*
 * Binds RecordDialog's record list field to its RecyclerView and clears that field on unbind.
 */
package com.talrera.module.race;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class RecordDialog_ViewBinding implements Unbinder {
    private RecordDialog target;

    @UiThread
    public RecordDialog_ViewBinding(RecordDialog target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks rv_record or that view is not a RecyclerView.
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordDialog target = this.target;
        // Setting target to null first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecord = null;
    }
}
