/*
 * Binds the medal dialog's views by resource id into its fields, and throws at once if one is
 * missing or of the wrong type. It also wires the action button to the dialog's onViewClicked.
 * unbind clears those fields and the listener, and it can run only once, because a second call
 * throws.
 */
package com.talrera.module.medal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.FrameAnimiImage;
import com.talrera.voicebroadcast.R;

public class MedalDialog_ViewBinding implements Unbinder {
    private MedalDialog target;

    /**
     * Kept here because unbind sets the dialog's tvButton field to null before it removes this
     * view's listener.
     */
    private View tvButtonView;

    @UiThread
    public MedalDialog_ViewBinding(MedalDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLights = Utils.findRequiredViewAsType(source, R.id.iv_lights, "field 'ivLights'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
        target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
        View view;
        // Looked up once as a View, so the same reference serves the typed field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        tvButtonView = view;
        // A tap that comes before the previous one has been handled is dropped, which stops one
        // burst of taps from opening the link or calling the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.faFlush = Utils.findRequiredViewAsType(source, R.id.fa_flush, "field 'faFlush'", FrameAnimiImage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedalDialog target = this.target;
        // Clearing target right after this check makes any later call fail here instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivLights = null;
        target.ivIcon = null;
        target.tvCondition = null;
        target.tvProgress = null;
        target.close = null;
        target.base = null;
        target.anchor = null;
        target.tvButton = null;
        target.faFlush = null;

        // Detaching the listener drops the anonymous class's reference to the dialog.
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
