/*
 * Binds the seventeen view fields of NewInviteFriendActivity by id and routes clicks on tv_copy,
 * bn_inmaput_code and v_middle to onViewClicked. Missing or mistyped views fail at bind time. The
 * three clickable views are also kept here so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.talrera.module.inviteqrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class NewInviteFriendActivity_ViewBinding implements Unbinder {
  private NewInviteFriendActivity target;

  /**
   * These three references exist only so unbind can remove the click listeners it set.
   */
  private View copyView;

  private View bnInmaputCodeView;

  private View vMiddleView;

  @UiThread
  public NewInviteFriendActivity_ViewBinding(final NewInviteFriendActivity target, View source) {
    this.target = target;

    View view;
    target.ivAwardNum = Utils.findRequiredViewAsType(source, R.id.iv_award_num, "field 'ivAwardNum'", ImageView.class);
    target.tvAwardCount = Utils.findRequiredViewAsType(source, R.id.tv_award_count, "field 'tvAwardCount'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Views that need both a field and a click listener are found untyped first, then cast, so the
    // same View can take the listener.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    copyView = view;
    // ButterKnife's debouncing listener ignores further clicks from any bound view until the main
    // thread re-enables them, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    target.tvInviteFriendTip = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_tip, "field 'tvInviteFriendTip'", TextView.class);
    target.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvTitleAward = Utils.findRequiredViewAsType(source, R.id.tv_title_award, "field 'tvTitleAward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_inmaput_code, "field 'bnInmaputCode' and method 'onViewClicked'");
    target.bnInmaputCode = Utils.castView(view, R.id.bn_inmaput_code, "field 'bnInmaputCode'", TextView.class);
    bnInmaputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vTop and vMiddle are bound as plain View, so no cast is needed for them.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    view = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle' and method 'onViewClicked'");
    target.vMiddle = view;
    vMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tvPointCount'", TextView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInviteFriendActivity target = this.target;
    // Like the other bindings, a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAwardNum = null;
    target.tvAwardCount = null;
    target.tvCode = null;
    target.tvCopy = null;
    target.tvInviteFriend = null;
    target.tvInviteFriendTip = null;
    target.rvInvite = null;
    target.ivJiantou = null;
    target.ivRule = null;
    target.tvRule = null;
    target.tvTitleAward = null;
    target.bnInmaputCode = null;
    target.vTop = null;
    target.vMiddle = null;
    target.ivPoint = null;
    target.tvPointCount = null;
    target.ivPlus = null;

    // Detaching the listeners stops these views from calling back into the activity once the
    // fields are cleared.
    copyView.setOnClickListener(null);
    copyView = null;
    bnInmaputCodeView.setOnClickListener(null);
    bnInmaputCodeView = null;
    vMiddleView.setOnClickListener(null);
    vMiddleView = null;
  }
}
