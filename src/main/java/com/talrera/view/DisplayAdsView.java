/*
 * Fills a vertical column with one 56dp icon per FloatingModel, loads each image with Glide from
 * APPUtils.getImgUrl and sends taps on it to APPUtils.dealUrl. load rebuilds the column and then
 * calls start. start and stop share the animators list, one animator per child, and start calls
 * stop first, so calling start again never leaves two animations on the same icon.
 */
package com.talrera.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talrera.bean.FloatingModel;
import com.talrera.util.APPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating ad icons of a page, one above the other; tapping one follows its link. While
 * started the icons bob gently up and down.
 */
public class DisplayAdsView extends LinearLayout {

    /** True once icons have been loaded. */
    public boolean hasLoad;

    /**
     * Passed to dealUrl when set through setContext. Otherwise the view's own context is used.
     */
    private Activity activity;
    private final List<ObjectAnimator> animators = new ArrayList<>();

    public DisplayAdsView(Context context) {
        this(context, null);
    }

    public DisplayAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /** Shows these icons instead of the current ones; none hides the view. */
    public void load(List<FloatingModel> models) {
        stop();
        removeAllViews();
        // A null or empty list leaves hasLoad false and the view GONE, with the old icons already
        // removed.
        hasLoad = models != null && !models.isEmpty();
        setVisibility(hasLoad ? VISIBLE : GONE);
        if (!hasLoad) return;
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (final FloatingModel model : models) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(size, size);
            // A quarter of the icon size, 14dp at 56dp, goes above each icon as a gap.
            lp.topMargin = size / 4;
            addView(iv, lp);
            Glide.with(getContext()).load(APPUtils.getImgUrl(model.icon)).into(iv);
            iv.setOnClickListener(v -> APPUtils.dealUrl(activity != null ? activity : getContext(), model.url));
        }
        start();
    }

    public void start() {
        stop();
        // Each child rises 4dp and comes back over 1.5s, repeating until stop, and all children
        // move in step.
        float amplitude = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 0f, -amplitude, 0f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            animators.add(animator);
        }
    }

    public void stop() {
        // Cancelling leaves each icon at whatever translationY it had at that moment.
        for (ObjectAnimator animator : animators) animator.cancel();
        animators.clear();
    }
}
