/*
 * Binds the VIP activity's layout views to its fields and routes clicks on the pay view to onClick
 * through a debouncing listener. unbind reverses both steps and may run only once.
 */
package com.talrera.module.vip;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * The pay view is kept so unbind can remove its click listener after the activity's fields are
   * cleared.
   */
  private View viewPay;

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // layout and fields must stay in step.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVipBiankuang = Utils.findRequiredViewAsType(source, R.id.iv_vip_biankuang, "field 'ivVipBiankuang'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v_pay, "method 'onClick'");
    viewPay = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, which adds to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvRmb = null;
    target.mTvEndTime = null;
    target.mTvOldPrice = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivVipBiankuang = null;

    // Removing the listener drops the inner class's reference to the activity.
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
