/*
 * Binds the three view fields of HomeActivity to their views in the source layout and clears them
 * again on unbind.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.DisplayAdsView;
import com.talrera.view.FragmentTabHost;

import com.talrera.voicebroadcast.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null.
     */
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or has another view type, and the quoted field
        // name goes into that error.
        target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", FrameLayout.class);
        target.tabhost = Utils.findRequiredViewAsType(source, com.talrera.voicebroadcast.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
        target.dav = Utils.findRequiredViewAsType(source, com.talrera.voicebroadcast.R.id.dav, "field 'dav'", DisplayAdsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentPanel = null;
        target.tabhost = null;
        target.dav = null;
    }
}
