/*
 * Binds RestFragment's duration text field to the tv_race_duration view and clears that field on
 * unbind.
 */
package com.talrera.module.race;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class RestFragment_ViewBinding implements Unbinder {
    private RestFragment target;

    @UiThread
    public RestFragment_ViewBinding(RestFragment target, View source) {
        this.target = target;

        // Fails immediately if that id is missing from the layout or is not a TextView.
        target.tvRaceDuration = Utils.findRequiredViewAsType(source, R.id.tv_race_duration, "field 'tvRaceDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.tvRaceDuration = null;
    }
}
