/*
 * Connects a RankChildFragment's view fields to the views of its inflated layout, and disconnects
 * them again. The constructor looks up each id in the source view and stores the view, cast to its
 * expected type, in the matching field. unbind clears every field so the fragment stops holding
 * its old views. It must be called once, after construction.
 */
package com.talrera.module.rankings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.CusRefreshLayout;
import com.talrera.voicebroadcast.R;

public class RankChildFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; a null value means the bindings were already cleared.
     */
    private RankChildFragment target;

    @UiThread
    public RankChildFragment_ViewBinding(RankChildFragment target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws an exception naming the field if the id is
        // not in the layout or the view has another type, so the layout and these fields must
        // change together.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
        target.tv_name9 = Utils.findRequiredViewAsType(source, R.id.tv_name9, "field 'tv_name9'", TextView.class);
        target.tv_score9 = Utils.findRequiredViewAsType(source, R.id.tv_score9, "field 'tv_score9'", TextView.class);
        target.label_score_first = Utils.findRequiredViewAsType(source, R.id.label_score_first, "field 'label_score_first'", TextView.class);
        target.iv_avatar9 = Utils.findRequiredViewAsType(source, R.id.iv_avatar9, "field 'iv_avatar9'", ImageView.class);
        target.cv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_1, "field 'cv_avatar_1'", ImageView.class);
        target.cv_avatar_2 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_2, "field 'cv_avatar_2'", ImageView.class);
        target.cv_avatar_3 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_3, "field 'cv_avatar_3'", ImageView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.rank_ll_rank_empty = Utils.findRequiredViewAsType(source, R.id.rank_ll_rank_empty, "field 'rank_ll_rank_empty'", LinearLayout.class);
        target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so a second unbind call fails at
        // the check above.
        this.target = null;

        target.swipe = null;
        target.tv_name9 = null;
        target.tv_score9 = null;
        target.label_score_first = null;
        target.iv_avatar9 = null;
        target.cv_avatar_1 = null;
        target.cv_avatar_2 = null;
        target.cv_avatar_3 = null;
        target.recycle = null;
        target.rank_ll_rank_empty = null;
        target.cl_root = null;
    }
}
