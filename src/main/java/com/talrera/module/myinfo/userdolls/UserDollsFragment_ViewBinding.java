/*
 * Binds six views from the fragment's layout onto its annotated fields and clears them again on
 * unbind. findRequiredViewAsType fails, naming the quoted field, when a view id is absent or of
 * the wrong type.
 */
package com.talrera.module.myinfo.userdolls;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserDollsFragment_ViewBinding implements Unbinder {
  private UserDollsFragment target;

  @UiThread
  public UserDollsFragment_ViewBinding(UserDollsFragment target, View source) {
    this.target = target;

    target.rvRolls = Utils.findRequiredViewAsType(source, R.id.rv_rolls, "field 'rvRolls'", RecyclerView.class);
    target.rvRecommendDolls = Utils.findRequiredViewAsType(source, R.id.rv_recommend_dolls, "field 'rvRecommendDolls'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.talrera.voicebroadcast.R.id.title, "field 'title'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", NestedScrollView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDollsFragment target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that may no longer exist.
    target.rvRolls = null;
    target.rvRecommendDolls = null;
    target.title = null;
    target.mSwipeRefreshLayout = null;
    target.vEmpty = null;
    target.rl_finish = null;
  }
}
