/*
 * Binds the three views of InvitedGuysActivity to its fields by id, failing fast when a view is
 * missing or of the wrong type; unbind nulls them again.
 */
package com.talrera.module.inviteqrcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.TitleBar;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvitedGuysActivity_ViewBinding implements Unbinder {
  private InvitedGuysActivity target;

  @UiThread
  public InvitedGuysActivity_ViewBinding(InvitedGuysActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvInvited = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvInvited'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedGuysActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvInvited = null;
    target.swipeLayout = null;
  }
}
