/*
 * Connects SignDialog's annotated fields to views in the inflated layout, sends clicks on the
 * claim text to onViewClicked, and undoes all of this in unbind. Each lookup is required, so a
 * layout that lacks one of these ids fails when binding, rather than leaving a null field.
 */
package com.talrera.module.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View tvLingquView;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.ivAward = Utils.findRequiredViewAsType(source, R.id.iv_award, "field 'ivAward'", ImageView.class);
    target.tvAwardValue = Utils.findRequiredViewAsType(source, R.id.tv_award_value, "field 'tvAwardValue'", TextView.class);
    target.ivLights = Utils.findRequiredViewAsType(source, R.id.iv_lights, "field 'ivLights'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // The claim view is looked up once and serves both the tvLingqu field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_lingqu, "field 'tvLingqu' and method 'onViewClicked'");
    target.tvLingqu = Utils.castView(view, R.id.tv_lingqu, "field 'tvLingqu'", TextView.class);
    tvLingquView = view;
    // Butter Knife's debouncing listener ignores taps that follow one another too quickly.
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
    SignDialog target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.ivAward = null;
    target.tvAwardValue = null;
    target.ivLights = null;
    target.close = null;
    target.tvLingqu = null;

    tvLingquView.setOnClickListener(null);
    tvLingquView = null;
  }
}
