package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A vertical marquee: one row at a time, each sliding up out of view as the next comes in.
 * Tapping a row reports its position among the rows.
 */
public class UPMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public interface OnMarqueeItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnMarqueeItemClickListener onItemClickListener;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Shows these rows instead of the current ones (the list itself is not kept). */
    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            if (view.getParent() == null) addView(view);
        }
        refreshViews();
    }

    /** Binds the taps of all rows and starts the marquee again. */
    public void refreshViews() {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            final View child = getChildAt(i);
            child.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, child);
            });
        }
        if (getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setOnItemClickListener(OnMarqueeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
