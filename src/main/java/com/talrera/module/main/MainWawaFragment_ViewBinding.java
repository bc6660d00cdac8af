/*
 * Looks up the RecyclerView and the CusRefreshLayout by id in source and stores them in the target
 * fragment's fields. unbind clears both fields and may run only once.
 */
package com.talrera.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.CusRefreshLayout;
import com.talrera.voicebroadcast.R;

public class MainWawaFragment_ViewBinding implements Unbinder {
  private MainWawaFragment target;

  @UiThread
  public MainWawaFragment_ViewBinding(MainWawaFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", CusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWawaFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
