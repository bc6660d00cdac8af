package com.talrera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * A banner pager that turns to the next page every few seconds while looping is on, going back
 * to the first page after the last. Its indicator follows the pages. Touching the pager pauses
 * the turning until the finger is lifted.
 */
public class LoopViewPager extends ViewPager {

    private static final long INTERVAL = 3000;

    /** What a banner adapter offers besides being a PagerAdapter. */
    public interface LoopAdapter {

        /** The number of banners. */
        default int getRealCount() {
            return ((PagerAdapter) this).getCount();
        }

        /** Replaces the banners held in old by those of data. */
        default <T> void replaceData(List<T> old, List<? extends T> data) {
            old.clear();
            if (data != null) old.addAll(data);
        }

        /** The same as {@link #replaceData}. */
        default <T> void updateData(List<T> old, List<? extends T> data) {
            replaceData(old, data);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MagicIndicator indicator;
    private boolean looping;
    private boolean scrollable = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int item = getCurrentItem() + 1;
                setCurrentItem(item >= adapter.getCount() ? 0 : item, item < adapter.getCount());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) indicator.onPageScrollStateChanged(state);
            }
        });
    }

    public void setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
        indicator.onPageSelected(getCurrentItem());
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }

    /** When false, the user cannot swipe; the pages still turn by themselves. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Back to the first page, then loops again if it was looping. */
    public void reset(boolean smoothScroll) {
        setCurrentItem(0, smoothScroll);
        if (indicator != null) indicator.onPageSelected(0);
        if (looping) startLoop();
    }

    public void startLoop() {
        looping = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (looping) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(next);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                handler.postDelayed(next, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
