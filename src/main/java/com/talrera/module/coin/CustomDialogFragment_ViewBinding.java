/*
 * Connects the dialog's view fields to the inflated layout and later releases them.
 * ButterKnife.bind in CustomDialogFragment.onCreateView leads to this constructor, which looks up
 * each id under the given root.
 */
package com.talrera.module.coin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class CustomDialogFragment_ViewBinding implements Unbinder {
  private CustomDialogFragment target;

  @UiThread
  public CustomDialogFragment_ViewBinding(CustomDialogFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and the AsType variants also
    // cast, so a layout missing any of these ids fails at bind time instead of leaving a null
    // field.
    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.ivLights = Utils.findRequiredViewAsType(source, R.id.iv_lights, "field 'ivLights'", ImageView.class);
    target.ivAward = Utils.findRequiredViewAsType(source, R.id.iv_award, "field 'ivAward'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base = null;
    target.anchor = null;
    target.ivTitle = null;
    target.ivLights = null;
    target.ivAward = null;
    target.tvTip = null;
    target.close = null;
  }
}
