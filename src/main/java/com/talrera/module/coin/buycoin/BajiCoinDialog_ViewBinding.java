/*
 * Binds the views of a BajiCoinDialog from a layout root `source` into the dialog's fields, and
 * clears them again on unbind. The constructor looks up and type-checks each view by id. It routes
 * the four clickable views (Alipay, WeChat pay, close, Huawei pay) through debounced listeners to
 * one shared `target.onViewClicked`. `unbind` nulls the target's fields and detaches those four
 * listeners. A call to `unbind` is valid only once per binding.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class BajiCoinDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which is how a second `unbind` call is detected.
     */
    private BajiCoinDialog target;

    /**
     * Kept for each clickable view so that `unbind` can remove the listener attached here. These
     * references are separate from the target's fields, so nulling `target.rlAlipay` does not
     * clear this one.
     */
    private View alipayView;

    private View wxpayView;

    private View closeView;

    private View huaweiPayView;

    @UiThread
    public BajiCoinDialog_ViewBinding(final BajiCoinDialog target, View source) {
        this.target = target;

        View view;
        // For clickable views the lookup and the cast are split so the raw View can be stored for
        // `unbind` and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        alipayView = view;
        // `DebouncingOnClickListener` ignores a repeat click until a posted reset runs on the main
        // thread, so a quick double tap on a pay button reaches `onViewClicked` once. All four
        // buttons share that handler, which receives the clicked view `v`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
        target.rlWxpay = Utils.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
        wxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", FrameLayout.class);
        target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'rvBuy'", RecyclerView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
        target.tagBa = Utils.findRequiredViewAsType(source, R.id.tag_ba, "field 'tagBa'", TextView.class);
        target.tagSeconds = Utils.findRequiredViewAsType(source, R.id.tag_seconds, "field 'tagSeconds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_close, "field 'vClose' and method 'onViewClicked'");
        target.vClose = Utils.castView(view, R.id.v_close, "field 'vClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vCoin = Utils.findRequiredViewAsType(source, R.id.v_coin, "field 'vCoin'", RelativeLayout.class);
        target.clPay = Utils.findRequiredViewAsType(source, R.id.cl_pay, "field 'clPay'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.bn_huawei_pay, "field 'bnHuaweiPay' and method 'onViewClicked'");
        target.bnHuaweiPay = Utils.castView(view, R.id.bn_huawei_pay, "field 'bnHuaweiPay'", TextView.class);
        huaweiPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clHuawei = Utils.findRequiredViewAsType(source, R.id.cl_huawei, "field 'clHuawei'", ConstraintLayout.class);
        target.orderGenerating = Utils.findRequiredViewAsType(source, R.id.order_generating, "field 'orderGenerating'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BajiCoinDialog target = this.target;
        // `target` is nulled before any field is touched, so a second `unbind` throws here instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAlipay = null;
        target.rlWxpay = null;
        target.llBottom = null;
        target.rvBuy = null;
        target.tvBalance = null;
        target.tvBalanceValue = null;
        target.tagBa = null;
        target.tagSeconds = null;
        target.vClose = null;
        target.vCoin = null;
        target.clPay = null;
        target.bnHuaweiPay = null;
        target.clHuawei = null;
        target.orderGenerating = null;

        // Removes the listeners set in the constructor, so the views no longer hold references
        // back to the dialog through them.
        alipayView.setOnClickListener(null);
        alipayView = null;
        wxpayView.setOnClickListener(null);
        wxpayView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        huaweiPayView.setOnClickListener(null);
        huaweiPayView = null;
    }
}
