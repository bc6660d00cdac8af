/*
 * Binds the activity's RecyclerView and title bar from the inflated view, failing if either id is
 * missing; unbind clears both fields and the stored target.
 */
package com.talrera.module.skyFall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.NewTitleBar;
import com.talrera.voicebroadcast.R;

public class SkyFallActivity_ViewBinding implements Unbinder {
  private SkyFallActivity target;

  @UiThread
  public SkyFallActivity_ViewBinding(SkyFallActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shyfall_rcyc, "field 'recyclerView'", RecyclerView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkyFallActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titlebar = null;
  }
}
