/*
 * Injects HeadwearDialog's views from the inflated layout and routes its close icon and claim text
 * to onViewClicked, then undoes both in unbind. The constructor looks up every id in the source
 * view and fails when one is missing or has the wrong type. It keeps the two clickable views so
 * that unbind can clear their listeners. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.talrera.module.rankings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.talrera.voicebroadcast.R;

public class HeadwearDialog_ViewBinding implements Unbinder {
    private HeadwearDialog target;

    /**
     * Held only so unbind can remove the click listeners after the dialog's own fields are nulled.
     */
    private View ivCloseView;
    private View tvEarnHeadwearView;

    @UiThread
    public HeadwearDialog_ViewBinding(final HeadwearDialog target, View source) {
        this.target = target;

        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivHeadwear = Utils.findRequiredViewAsType(source, R.id.iv_headwear, "field 'ivHeadwear'", ImageView.class);
        View view;
        // Found as a plain View so the same reference both receives the listener and is cast into
        // the field; the message names the field and the method to point at the failing binding.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Debounced listener forwards the tap to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEarnSuccess = Utils.findRequiredViewAsType(source, R.id.tv_earn_success, "field 'tvEarnSuccess'", TextView.class);
        target.tvEarnShare = Utils.findRequiredViewAsType(source, R.id.tv_earn_share, "field 'tvEarnShare'", TextView.class);
        View view2;
        // Same pattern as the close icon: one lookup feeds the field, the kept reference and the
        // listener.
        view2 = Utils.findRequiredView(source, R.id.tv_earn_headwear, "field 'tvEarnHeadwear' and method 'onViewClicked'");
        target.tvEarnHeadwear = Utils.castView(view2, R.id.tv_earn_headwear, "field 'tvEarnHeadwear'", TextView.class);
        tvEarnHeadwearView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRankingHint = Utils.findRequiredViewAsType(source, R.id.tv_ranking_hint, "field 'tvRankingHint'", TextView.class);
        target.tvHeadwearHint = Utils.findRequiredViewAsType(source, R.id.tv_headwear_hint, "field 'tvHeadwearHint'", TextView.class);
        target.llEarnOperation = Utils.findRequiredViewAsType(source, R.id.ll_earn_operation, "field 'llEarnOperation'", LinearLayout.class);
        target.animStar = Utils.findRequiredViewAsType(source, R.id.anim_star, "field 'animStar'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadwearDialog target = this.target;
        // target doubles as the bound flag, and null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.ivAvatar = null;
        target.ivHeadwear = null;
        target.ivClose = null;
        target.tvEarnSuccess = null;
        target.tvEarnShare = null;
        target.tvEarnHeadwear = null;
        target.tvRankingHint = null;
        target.tvHeadwearHint = null;
        target.llEarnOperation = null;
        target.animStar = null;

        // Dropping the listeners removes the anonymous listeners' hold on the dialog through
        // target.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvEarnHeadwearView.setOnClickListener(null);
        tvEarnHeadwearView = null;
    }
}
