/*
 * Connects the finish dialog's fields to views found by id in the dialog's view tree, and routes
 * taps on the button view to the dialog's onViewClicked. The constructor fills every field and
 * attaches the listener. unbind later clears the same fields and the listener, and can run only
 * once per instance.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class FindFinishDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which reads it to confirm the bindings are still live and then sets it
   * to null.
   */
  private FindFinishDialog target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View tvButtonView;

  @UiThread
  public FindFinishDialog_ViewBinding(final FindFinishDialog target, View source) {
    this.target = target;

    View view;
    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.ivCoinLight = Utils.findRequiredViewAsType(source, R.id.iv_coin_light, "field 'ivCoinLight'", ImageView.class);
    target.ivPointLight = Utils.findRequiredViewAsType(source, R.id.iv_point_light, "field 'ivPointLight'", ImageView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", TextView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tvPointCount'", TextView.class);
    // Looked up once as a plain View so one lookup serves both the typed field and the click
    // listener. The description names both uses for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has come round
    // again after the first, so a quick double tap normally calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFinishDialog target = this.target;
    // A second call finds target null and fails, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base = null;
    target.anchor = null;
    target.ivTitle = null;
    target.ivCoinLight = null;
    target.ivPointLight = null;
    target.ivCoin = null;
    target.ivPoint = null;
    target.tvPlus = null;
    target.tvCoinCount = null;
    target.tvPointCount = null;
    target.tvButton = null;

    // Clearing the listener drops the anonymous listener's hold on the dialog, which it keeps
    // through the captured target.
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
