/*
 * Connects ResultFragment's six view fields to its layout and sends clicks on the bn_next button
 * to onViewClicked. The button is kept in a field so unbind can remove its listener as well as
 * clear the view fields.
 */
package com.talrera.module.race;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class ResultFragment_ViewBinding implements Unbinder {
    private ResultFragment target;

    private View viewBnNext;

    @UiThread
    public ResultFragment_ViewBinding(final ResultFragment target, View source) {
        this.target = target;

        target.tvRetGreet = Utils.findRequiredViewAsType(source, R.id.tv_ret_greet, "field 'tvRetGreet'", TextView.class);
        target.tvRet1 = Utils.findRequiredViewAsType(source, R.id.tv_ret1, "field 'tvRet1'", TextView.class);
        target.tvRet2 = Utils.findRequiredViewAsType(source, R.id.tv_ret2, "field 'tvRet2'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
        // The message names the handler method, so a missing bn_next view is reported against
        // onViewClicked.
        viewBnNext = Utils.findRequiredView(source, R.id.bn_next, "method 'onViewClicked'");
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // quick double tap starts only one room request.
        viewBnNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRetGreet = null;
        target.tvRet1 = null;
        target.tvRet2 = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;

        // Removing the listener drops the button's reference to the fragment, which the anonymous
        // listener captured.
        viewBnNext.setOnClickListener(null);
        viewBnNext = null;
    }
}
