package com.talrera.module.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

/**
 * Binds the charge dialog's base, anchor, tip, close and list views to its fields. unbind clears
 * them once and throws if called again.
 */
public class VipChargeDialog_ViewBinding implements Unbinder {
  private VipChargeDialog target;

  @UiThread
  public VipChargeDialog_ViewBinding(VipChargeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated view, so these ids must exist in
    // the dialog's layout.
    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipChargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base = null;
    target.anchor = null;
    target.tvTip = null;
    target.close = null;
    target.rv = null;
  }
}
