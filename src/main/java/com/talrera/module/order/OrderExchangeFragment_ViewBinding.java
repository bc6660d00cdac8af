/*
 * Finds OrderExchangeFragment's indicator and pager views in the inflated layout and assigns them
 * to its fields, then clears both fields on unbind. A missing or mistyped view makes the
 * constructor throw.
 */
package com.talrera.module.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderExchangeFragment_ViewBinding implements Unbinder {

    private OrderExchangeFragment target;

    @UiThread
    public OrderExchangeFragment_ViewBinding(OrderExchangeFragment target, View source) {
        this.target = target;
        target.indyStatus = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indyStatus'", MagicIndicator.class);
        target.orderPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'orderPager'", ViewPager.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        OrderExchangeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw IllegalStateException.
        this.target = null;

        target.indyStatus = null;
        target.orderPager = null;

    }
}
