/*
 * Connects RankDialog's three view fields to views in its layout and releases them again on
 * unbind.
 */
package com.talrera.module.race;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankDialog_ViewBinding implements Unbinder {
    private RankDialog target;

    @UiThread
    public RankDialog_ViewBinding(RankDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch shows up when the dialog is bound.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.tvDescript = Utils.findRequiredViewAsType(source, R.id.tv_descript, "field 'tvDescript'", TextView.class);
        target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankDialog target = this.target;
        // A second unbind fails because the first one set target to null before clearing the
        // dialog's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.tvDescript = null;
        target.vpRank = null;
    }
}
