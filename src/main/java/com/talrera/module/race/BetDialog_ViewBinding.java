/*
 * Connects BetDialog's annotated fields and its confirm click to the views under a given root. The
 * constructor looks up each required view by id, casts it to the field type and assigns it.
 * bn_sure also gets a debouncing click listener that calls onViewClicked. unbind clears those
 * fields and the listener, and a second call throws IllegalStateException.
 */
package com.talrera.module.race;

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

public class BetDialog_ViewBinding implements Unbinder {
    private BetDialog target;

    private View bnSureView;

    @UiThread
    public BetDialog_ViewBinding(final BetDialog target, View source) {
        this.target = target;

        View view;
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
        // bn_sure is looked up once and serves both the field and the click handler. It is kept in
        // bnSureView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.bn_sure, "field 'bnSure' and method 'onViewClicked'");
        target.bnSure = Utils.castView(view, R.id.bn_sure, "field 'bnSure'", TextView.class);
        bnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BetDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.close = null;
        target.etValue = null;
        target.bnSure = null;
        target.tvAmount = null;

        bnSureView.setOnClickListener(null);
        bnSureView = null;
    }
}
