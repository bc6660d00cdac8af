/*
 * Connects BuyCoinFragment to its inflated layout. The constructor looks up each required view
 * into the fragment's fields. It gives a fixed set of views a debounced listener that calls
 * onViewClicked, and remembers those views. unbind() later clears every field and listener, so the
 * fragment's view fields are null before construction and after unbind.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.ObservableScrollView;
import com.talrera.voicebroadcast.R;

/**
 * Binds BuyCoinFragment's views and routes the clicks that onViewClicked handles (Huawei pay, the
 * two back buttons, the two bill buttons, gold convert, substitute) to it. Of the ten raw ids in
 * its @OnClick, the three that onViewClicked has no case for get no listener.
 */
public class BuyCoinFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BuyCoinFragment target;

  /**
   * Holds the views that got click listeners, in clickIds order, so unbind can remove them.
   */
  private View[] clickViews;

  @UiThread
  public BuyCoinFragment_ViewBinding(final BuyCoinFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is what that error reports.
    target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'rvBuy'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fanhui = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'fanhui'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    target.tvCoinTransform = Utils.findRequiredViewAsType(source, R.id.tv_coin_transform, "field 'tvCoinTransform'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.bnHuaweiPay = Utils.findRequiredViewAsType(source, R.id.bn_huawei_pay, "field 'bnHuaweiPay'", TextView.class);
    target.mSc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'mSc'", ObservableScrollView.class);
    target.huaweiFrame = Utils.findRequiredViewAsType(source, R.id.huawei_frame, "field 'huaweiFrame'", PercentFrameLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.rlQuan = Utils.findRequiredViewAsType(source, R.id.rl_quan, "field 'rlQuan'", RelativeLayout.class);
    target.ivBill = Utils.findRequiredViewAsType(source, R.id.iv_bill, "field 'ivBill'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);

    // iv_bill_alpha is wired only for clicks and is bound to no field.
    int[] clickIds = {R.id.bn_huawei_pay, R.id.fanhui, R.id.iv_back, R.id.iv_bill, R.id.iv_bill_alpha,
        R.id.tv_coin_transform, R.id.tv_substitute};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      // ButterKnife's debouncing listener ignores a further tap that arrives before the previous
      // one has been handled, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      clickViews[i] = view;
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCoinFragment target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.rvBuy = null;
    target.iv_back = null;
    target.fanhui = null;
    target.llTitle = null;
    target.tvBalanceValue = null;
    target.tvCoinTransform = null;
    target.tvValue = null;
    target.bnHuaweiPay = null;
    target.mSc = null;
    target.huaweiFrame = null;
    target.llPay = null;
    target.tvExplain = null;
    target.rlQuan = null;
    target.ivBill = null;
    target.title = null;
    target.rvCard = null;

    // Each listener captures target, so removing the listeners drops the views' references to the
    // fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array releases the last references this binding holds to the clickable views.
    clickViews = null;
  }
}
