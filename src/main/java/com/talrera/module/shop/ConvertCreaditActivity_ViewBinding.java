/*
 * Connects ConvertCreaditActivity's list, total, convert-button and frame fields to the inflated
 * views, and sends convert-button clicks to onViewClicked. unbind clears the fields and removes
 * the click listener; it can only run once.
 */
package com.talrera.module.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class ConvertCreaditActivity_ViewBinding implements Unbinder {
    private ConvertCreaditActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View convertView;

    @UiThread
    public ConvertCreaditActivity_ViewBinding(final ConvertCreaditActivity target, View source) {
        this.target = target;

        target.rvCredit = Utils.findRequiredViewAsType(source, R.id.rv_credit, "field 'rvCredit'", RecyclerView.class);
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        View view;
        // One required lookup serves both the bnConvert field and the click handler, so both break
        // if the id is not in the layout.
        view = Utils.findRequiredView(source, R.id.tv_convert, "field 'bnConvert' and method 'onViewClicked'");
        // castView fails with an exception naming bnConvert if the view is not a TextView.
        target.bnConvert = Utils.castView(view, R.id.tv_convert, "field 'bnConvert'", TextView.class);
        convertView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one,
        // which lowers the chance of opening the confirm dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vFrame is stored as a plain View, so no cast is needed.
        target.vFrame = Utils.findRequiredView(source, R.id.v_frame, "field 'vFrame'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConvertCreaditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCredit = null;
        target.tvCredit = null;
        target.bnConvert = null;
        target.vFrame = null;

        // Removing the listener drops the button's last reference to the activity.
        convertView.setOnClickListener(null);
        convertView = null;
    }
}
