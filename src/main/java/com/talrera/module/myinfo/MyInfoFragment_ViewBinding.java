/*
 * Binds the views of a profile screen into the MyInfoFragment's fields and routes the clicks of
 * seventeen views to its single onViewClicked method. The constructor runs once against an
 * inflated root view: it looks up each id, checks the type, stores the view on the fragment and
 * attaches a debouncing listener where a click is wanted. The listener views are also kept here,
 * so that unbind can later detach their listeners, clear every fragment field and mark the binding
 * as spent. After unbind the object cannot be reused.
 */
package com.talrera.module.myinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Pairs one fragment with one view tree for as long as that view tree lives; the fragment owns the
 * fields that are filled, and this object owns the references needed to undo the click wiring.
 */
public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how unbind detects a second call.
   */
  private MyInfoFragment target;

  /**
   * This and the sixteen fields below hold each clickable view, even those with no fragment field,
   * so unbind can remove the listener it set.
   */
  private View dollView;

  private View orderView;

  private View collectView;

  private View activityView;

  private View coinView;

  private View couponView;

  private View vipView;

  private View monthCardView;

  private View medalView;

  private View inviteView;

  private View kefuView;

  private View recordView;

  private View addrView;

  private View baikeView;

  private View topBaseView;

  private View settingsView;

  private View msgView;

  /**
   * Must run on the UI thread after the layout behind source is inflated. Any id that is missing
   * or of the wrong class makes the library throw at once, using the quoted description in the
   * message, so a layout edit that drops a view fails here, not later.
   */
  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // One local reused for every view that needs both a field and a listener, so the same instance
    // is cast into the fragment field and stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.bn_doll, "field 'bnDoll' and method 'onViewClicked'");
    // castView checks the type of the view already found rather than looking it up again; a doll
    // button that is not a TextView fails here.
    target.bnDoll = Utils.castView(view, R.id.bn_doll, "field 'bnDoll'", TextView.class);
    dollView = view;
    // The debouncing listener ignores a further tap that arrives before the current click has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the tapped view, so the fragment must tell the
        // buttons apart by the id of p0; a new clickable view needs a branch there as well as a
        // block here.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_order, "field 'bnOrder' and method 'onViewClicked'");
    target.bnOrder = Utils.castView(view, R.id.bn_order, "field 'bnOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_collect, "field 'bnCollect' and method 'onViewClicked'");
    target.bnCollect = Utils.castView(view, R.id.bn_collect, "field 'bnCollect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_activity, "field 'bnActivity' and method 'onViewClicked'");
    target.bnActivity = Utils.castView(view, R.id.bn_activity, "field 'bnActivity'", TextView.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers and text labels such as this get a field only, with no listener, so unbind
    // only has to null them.
    target.frame1 = Utils.findRequiredViewAsType(source, R.id.frame1, "field 'frame1'", LinearLayout.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_coin, "field 'bnCoin' and method 'onViewClicked'");
    // The coin, coupon, VIP, month card and similar entries are whole LinearLayout rows rather
    // than text views, so the tap area covers the row and its count label.
    target.bnCoin = Utils.castView(view, R.id.bn_coin, "field 'bnCoin'", LinearLayout.class);
    coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_coupon, "field 'bnCoupon' and method 'onViewClicked'");
    target.bnCoupon = Utils.castView(view, R.id.bn_coupon, "field 'bnCoupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipValue = Utils.findRequiredViewAsType(source, R.id.tv_vip_value, "field 'tvVipValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_vip, "field 'bnVip' and method 'onViewClicked'");
    target.bnVip = Utils.castView(view, R.id.bn_vip, "field 'bnVip'", LinearLayout.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frame2 = Utils.findRequiredViewAsType(source, R.id.frame2, "field 'frame2'", LinearLayout.class);
    target.tvKefuDot = Utils.findRequiredViewAsType(source, R.id.tv_kefu_dot, "field 'tvKefuDot'", TextView.class);
    target.kefuFrame = Utils.findRequiredViewAsType(source, R.id.kefu_frame, "field 'kefuFrame'", LinearLayout.class);
    target.tvMonthCardValue = Utils.findRequiredViewAsType(source, R.id.tv_month_card_value, "field 'tvMonthCardValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_month_card, "field 'bnMonthCard' and method 'onViewClicked'");
    target.bnMonthCard = Utils.castView(view, R.id.bn_month_card, "field 'bnMonthCard'", LinearLayout.class);
    monthCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View because no narrower type is requested; the fragment can change only
    // what View offers, such as visibility.
    target.dotMsg = Utils.findRequiredView(source, R.id.dot_msg, "field 'dotMsg'");
    view = Utils.findRequiredView(source, R.id.bn_medal, "field 'bnMedal' and method 'onViewClicked'");
    // The medal entry is bound as an ImageView, unlike the other row buttons; changing it to a
    // layout in XML would make this cast fail.
    target.bnMedal = Utils.castView(view, R.id.bn_medal, "field 'bnMedal'", ImageView.class);
    medalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMedalCount = Utils.findRequiredViewAsType(source, R.id.tv_medal_count, "field 'tvMedalCount'", TextView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.secFrame = Utils.findRequiredViewAsType(source, R.id.sec_frame, "field 'secFrame'", FrameLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.dotSettings = Utils.findRequiredView(source, R.id.dot_settings, "field 'dotSettings'");
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.nameFrame = Utils.findRequiredViewAsType(source, R.id.name_frame, "field 'nameFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bn_invite, "field 'bnInvite' and method 'onViewClicked'");
    target.bnInvite = Utils.castView(view, R.id.bn_invite, "field 'bnInvite'", LinearLayout.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_kefu, "field 'bnKefu' and method 'onViewClicked'");
    target.bnKefu = Utils.castView(view, R.id.bn_kefu, "field 'bnKefu'", LinearLayout.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_record, "field 'bnRecord' and method 'onViewClicked'");
    target.bnRecord = Utils.castView(view, R.id.bn_record, "field 'bnRecord'", LinearLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field, so taps on it are not sent to onViewClicked and no reference to it is
    // kept for unbind.
    target.bnFuli = Utils.findRequiredViewAsType(source, R.id.bn_fuli, "field 'bnFuli'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bn_addr, "field 'bnAddr' and method 'onViewClicked'");
    target.bnAddr = Utils.castView(view, R.id.bn_addr, "field 'bnAddr'", LinearLayout.class);
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_baike, "field 'bnBaike' and method 'onViewClicked'");
    target.bnBaike = Utils.castView(view, R.id.bn_baike, "field 'bnBaike'", LinearLayout.class);
    baikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frame3 = Utils.findRequiredViewAsType(source, R.id.frame3, "field 'frame3'", LinearLayout.class);
    // Found only to receive clicks: the fragment gets no field for this view, and the description
    // names only the method, so a missing id reports that the click target could not be bound.
    view = Utils.findRequiredView(source, R.id.top_base, "method 'onViewClicked'");
    topBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the top area, the settings and message buttons reach the fragment only through
    // onViewClicked with their own ids.
    view = Utils.findRequiredView(source, R.id.bn_settings, "method 'onViewClicked'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_msg, "method 'onViewClicked'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragment target = this.target;
    // A second call finds target already null and throws instead of failing on the nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no link to the fragment from this point on.
    this.target = null;

    // Nulling every field lets the old view tree be collected while the fragment instance lives
    // on, for example on the back stack, until a new view is bound.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.bnDoll = null;
    target.bnOrder = null;
    target.bnCollect = null;
    target.bnActivity = null;
    target.frame1 = null;
    target.tvCoinCount = null;
    target.bnCoin = null;
    target.tvCouponCount = null;
    target.bnCoupon = null;
    target.tvVipValue = null;
    target.bnVip = null;
    target.frame2 = null;
    target.tvKefuDot = null;
    target.kefuFrame = null;
    target.tvMonthCardValue = null;
    target.bnMonthCard = null;
    target.dotMsg = null;
    target.bnMedal = null;
    target.tvMedalCount = null;
    target.ivMedal = null;
    target.secFrame = null;
    target.ivVip = null;
    target.dotSettings = null;
    target.ivEdit = null;
    target.nameFrame = null;
    target.bnInvite = null;
    target.bnKefu = null;
    target.bnRecord = null;
    target.bnFuli = null;
    target.bnAddr = null;
    target.bnBaike = null;
    target.frame3 = null;

    // Each listener captures the fragment, so removing it stops the old view from keeping the
    // fragment reachable; the local field is then nulled so this object does not keep the view
    // either.
    dollView.setOnClickListener(null);
    dollView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    coinView.setOnClickListener(null);
    coinView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    monthCardView.setOnClickListener(null);
    monthCardView = null;
    medalView.setOnClickListener(null);
    medalView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    addrView.setOnClickListener(null);
    addrView = null;
    baikeView.setOnClickListener(null);
    baikeView = null;
    // The three views with no fragment field are released the same way, since this object holds
    // the only reference that can reach their listeners.
    topBaseView.setOnClickListener(null);
    topBaseView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    msgView.setOnClickListener(null);
    msgView = null;
  }
}
