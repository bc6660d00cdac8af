/*
 * Binds the express dialog's base, tip, close, content, title and count views to its fields,
 * throwing if a required id is missing from the layout. unbind clears them and may run only once.
 */
package com.talrera.module.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class VipExpressDialog_ViewBinding implements Unbinder {
  private VipExpressDialog target;

  @UiThread
  public VipExpressDialog_ViewBinding(VipExpressDialog target, View source) {
    this.target = target;

    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipExpressDialog target = this.target;
    // A repeated unbind throws here because the target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base = null;
    target.tvTip = null;
    target.close = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.tvCount = null;
  }
}
