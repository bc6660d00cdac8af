/*
 * Connects BetFragment's annotated fields and click handler to the views under a given root. The
 * constructor looks up the timer, begin time, list and description views by id and casts them to
 * the field types. It then gives bn_score, bn_rank and bn_tips debouncing click listeners, which
 * all call the same onViewClicked with the clicked view. unbind clears the fields and listeners,
 * and throws IllegalStateException if run a second time.
 */
package com.talrera.module.race;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.TimerButton;
import com.talrera.voicebroadcast.R;

public class BetFragment_ViewBinding implements Unbinder {
    private BetFragment target;

    /**
     * Kept so unbind can detach the click listeners from these three views.
     */
    private View bnScoreView;
    private View bnRankView;
    private View bnTipsView;

    @UiThread
    public BetFragment_ViewBinding(final BetFragment target, View source) {
        this.target = target;

        View view;
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TimerButton.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.rvSportor = Utils.findRequiredViewAsType(source, R.id.rv_sportor, "field 'rvSportor'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bn_score, "field 'bnScore' and method 'onViewClicked'");
        target.bnScore = Utils.castView(view, R.id.bn_score, "field 'bnScore'", TextView.class);
        bnScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bn_rank, "field 'bnRank' and method 'onViewClicked'");
        target.bnRank = Utils.castView(view, R.id.bn_rank, "field 'bnRank'", TextView.class);
        bnRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bn_tips has no field in the fragment, so only its listener is set.
        view = Utils.findRequiredView(source, R.id.bn_tips, "method 'onViewClicked'");
        bnTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTimer = null;
        target.tvBeginTime = null;
        target.rvSportor = null;
        target.tvDesc = null;
        target.bnScore = null;
        target.bnRank = null;

        bnScoreView.setOnClickListener(null);
        bnScoreView = null;
        bnRankView.setOnClickListener(null);
        bnRankView = null;
        bnTipsView.setOnClickListener(null);
        bnTipsView = null;
    }
}
