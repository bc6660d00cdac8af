/*
 * Binds the tab strip and pager in a DollsTabFragment to their views by id and clears those fields
 * again when unbind is called.
 */
package com.talrera.module.dolls;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DollsTabFragment_ViewBinding implements Unbinder {
  private DollsTabFragment target;

  @UiThread
  public DollsTabFragment_ViewBinding(DollsTabFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has a different type, so a layout
    // mismatch fails at bind time.
    target.tabView = Utils.findRequiredViewAsType(source, R.id.siv_tab_indicator, "field 'tabView'", MagicIndicator.class);
    target.vpDolls = Utils.findRequiredViewAsType(source, R.id.vp_dolls, "field 'vpDolls'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsTabFragment target = this.target;
    // A second unbind is rejected because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
    target.vpDolls = null;
  }
}
