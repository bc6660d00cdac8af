/*
 * Binds UserAdmitDialog's annotated fields to views in its layout and routes taps on the two
 * choice buttons to onViewClicked. unbind clears every reference and listener, and may run only
 * once.
 */
package com.talrera.module.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class UserAdmitDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private UserAdmitDialog target;

  private View viewNotAgree;

  private View viewAgree;

  @UiThread
  public UserAdmitDialog_ViewBinding(final UserAdmitDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout.
    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_not_agree, "field 'tvNotAgree' and method 'onViewClicked'");
    target.tvNotAgree = Utils.castView(view, R.id.tv_not_agree, "field 'tvNotAgree'", TextView.class);
    viewNotAgree = view;
    // The library's debouncing listener filters out rapid repeat taps before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAdmitDialog target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base = null;
    target.tvTitle = null;
    target.tvXieyi = null;
    target.tvNotAgree = null;
    target.tvAgree = null;

    // Listeners are removed so the views no longer hold references back to the dialog.
    viewNotAgree.setOnClickListener(null);
    viewNotAgree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
