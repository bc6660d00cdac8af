/*
 * Binds the find screen's red-dot view, list, refresh layout and message container to the
 * fragment's fields by id. unbind nulls them again and fails if called a second time.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.CusRefreshLayout;
import com.talrera.voicebroadcast.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout, so a layout lacking any of
    // these four views fails here rather than at first use.
    target.vDot = Utils.findRequiredView(source, R.id.v_dot, "field 'vDot'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
    target.flMsg = Utils.findRequiredViewAsType(source, R.id.fl_msg, "field 'flMsg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDot = null;
    target.rvList = null;
    target.swipe = null;
    target.flMsg = null;
  }
}
