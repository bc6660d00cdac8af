/*
 * Binds the five BillsActivity view fields from the layout root `source` and nulls them on
 * `unbind`. Each lookup throws `IllegalStateException` if the id is missing or has another type,
 * so the layout must contain all five. No listeners are attached here; the back button's listener
 * is set in the activity's `initView`. `unbind` clears `target` first, so a second call throws.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BillsActivity_ViewBinding implements Unbinder {
  private BillsActivity target;

  @UiThread
  public BillsActivity_ViewBinding(BillsActivity target, View source) {
    this.target = target;

    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.llBillsContent = Utils.findRequiredViewAsType(source, R.id.ll_bills_content, "field 'llBillsContent'", LinearLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoContent = null;
    target.recycleView = null;
    target.llBillsContent = null;
    target.rl_finish = null;
    target.swipeRefreshLayout = null;
  }
}
