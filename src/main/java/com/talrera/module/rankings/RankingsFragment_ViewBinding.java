/*
 * Connects RankingsFragment's indicator, pager and close-button fields to the inflated views, and
 * sends clicks on the tips button to onViewClicked. unbind clears the fields and removes the click
 * listener; it works once only.
 */
package com.talrera.module.rankings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankingsFragment_ViewBinding implements Unbinder {
    private RankingsFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View bnTipsView;

    @UiThread
    public RankingsFragment_ViewBinding(final RankingsFragment target, View source) {
        this.target = target;

        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bn_tips, "method 'onViewClicked'");
        bnTipsView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one,
        // which stops double taps from opening the rules page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, so onViewClicked can check its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
        target.rl_finish = null;

        // Removing the listener drops the view's last reference to the fragment.
        bnTipsView.setOnClickListener(null);
        bnTipsView = null;
    }
}
