/*
 * Looks up the activity's image, texts, list, commit button and toolbar by id, assigns them to the
 * activity's fields, and routes clicks on the commit button to onViewClicked. unbind reverses
 * this: it clears every field and the button's listener, and it throws if it is called a second
 * time.
 */
package com.talrera.module.dolls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.AutoToolbar;
import com.talrera.voicebroadcast.R;

public class ExchangeGoodActivity_ViewBinding implements Unbinder {
  private ExchangeGoodActivity target;

  /**
   * Kept so that unbind can remove the click listener after the typed field has been cleared.
   */
  private View bnCommitView;

  @UiThread
  public ExchangeGoodActivity_ViewBinding(final ExchangeGoodActivity target, View source) {
    this.target = target;

    View view;
    target.ivDoll = Utils.findRequiredViewAsType(source, R.id.iv_doll, "field 'ivDoll'", ImageView.class);
    target.tvDoll = Utils.findRequiredViewAsType(source, R.id.tv_doll, "field 'tvDoll'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The button is found once as a plain View so that the same reference can be cast into the
    // field and can also carry the listener.
    view = Utils.findRequiredView(source, R.id.bn_commit, "field 'bnCommit' and method 'onViewClicked'");
    target.bnCommit = Utils.castView(view, R.id.bn_commit, "field 'bnCommit'", TextView.class);
    bnCommitView = view;
    // DebouncingOnClickListener drops clicks that arrive again before the next frame, which keeps
    // a fast double tap from submitting two exchange requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", AutoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeGoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoll = null;
    target.tvDoll = null;
    target.tvExpire = null;
    target.rvList = null;
    target.bnCommit = null;
    target.rlHead = null;

    // Clearing the listener removes its reference to the activity.
    bnCommitView.setOnClickListener(null);
    bnCommitView = null;
  }
}
