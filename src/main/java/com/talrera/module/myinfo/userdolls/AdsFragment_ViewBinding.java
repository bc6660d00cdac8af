/*
 * Binds AdsFragment's loopVp and indy to the views with ids loop_vp and indy in the inflated
 * layout. It fails with an error naming the field if either view is missing or of the wrong type,
 * and unbind sets both fields to null.
 */
package com.talrera.module.myinfo.userdolls;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.LoopViewPager;
import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  @UiThread
  public AdsFragment_ViewBinding(AdsFragment target, View source) {
    this.target = target;

    target.loopVp = Utils.findRequiredViewAsType(source, R.id.loop_vp, "field 'loopVp'", LoopViewPager.class);
    target.indy = Utils.findRequiredViewAsType(source, R.id.indy, "field 'indy'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loopVp = null;
    target.indy = null;
  }
}
