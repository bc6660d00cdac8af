/*
 * Binds the pager, indicator and tips button of MonthCardActivity to its layout and routes taps on
 * the tips button to onViewClicked; unbind clears the fields and removes that listener.
 */
package com.talrera.module.coin;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MonthCardActivity_ViewBinding implements Unbinder {
  private MonthCardActivity target;

  private View bnTipsView;

  @UiThread
  public MonthCardActivity_ViewBinding(final MonthCardActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    // The tips view is looked up once and then cast, so the same object is both the field and the
    // click target kept in bnTipsView.
    view = Utils.findRequiredView(source, R.id.bn_tips, "field 'bnTips' and method 'onViewClicked'");
    target.bnTips = Utils.castView(view, R.id.bn_tips, "field 'bnTips'", ImageView.class);
    bnTipsView = view;
    // DebouncingOnClickListener drops taps that follow too closely on one already handled, so a
    // quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.bnTips = null;

    // The listener is removed through the kept reference because the field on the activity has
    // already been nulled above.
    bnTipsView.setOnClickListener(null);
    bnTipsView = null;
  }
}
