/*
 * Binds MonthCardFragment's bottom bar, tip texts, list and refresh layout to the inflated view
 * and routes taps on the pay view to onViewClicked; unbind clears the fields and detaches that
 * listener. ButterKnife.bind in onCreateView leads to this constructor, so the fields are set
 * before onViewCreated runs.
 */
package com.talrera.module.coin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.CusRefreshLayout;
import com.talrera.voicebroadcast.R;

public class MonthCardFragment_ViewBinding implements Unbinder {
  private MonthCardFragment target;

  private View payClickView;

  @UiThread
  public MonthCardFragment_ViewBinding(final MonthCardFragment target, View source) {
    this.target = target;

    View view;
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    // findRequiredView throws when the id is missing, so a layout without v_pay fails at bind
    // time; the same view is kept in payClickView for unbind.
    view = Utils.findRequiredView(source, R.id.v_pay, "field 'vPay' and method 'onViewClicked'");
    target.vPay = view;
    payClickView = view;
    // DebouncingOnClickListener drops taps that follow too closely on one already handled, which
    // keeps a fast double tap from opening two payment dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", CusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBottom = null;
    target.vPay = null;
    target.tvRmb = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.rv = null;
    target.swipeRefreshLayout = null;

    // Detached through payClickView because target.vPay was nulled above.
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
