/*
 * Draws a centred row of equally spaced dots for a MagicIndicator and gives the selected colour to
 * the dot whose index was last passed to onPageSelected. onDraw and onTouchEvent both measure from
 * startX, so a tap near a dot's centre maps back to that dot's index. Changing the count or a
 * colour redraws at once. Scroll offsets are ignored, so the marked dot jumps on each selection
 * instead of sliding.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one per page, centred; the dot of the current page has the selected colour.
 * Tapping a dot reports its index.
 */
public class CircleIndicatorNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 4dp and edge-to-edge spacing 10dp, turned into pixels once from the screen density
     * when the view is built.
     */
    private final float radius;
    private final float spacing;
    private int circleCount;
    /**
     * Not checked against circleCount, so an index outside the row marks no dot.
     */
    private int current;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.DKGRAY;
    private OnCircleClickListener circleClickListener;

    public CircleIndicatorNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 10 * density;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * Centre x of the first dot, so the row sits in the middle of the view. Example at density 2:
     * radius 8, spacing 20, three dots span 3*16+2*20=88px, so in a 200px view the first centre is
     * (200-88)/2+8=64. With zero dots, max(...,0) keeps the gap count from going negative.
     */
    private float startX() {
        float width = circleCount * 2 * radius + Math.max(circleCount - 1, 0) * spacing;
        return (getWidth() - width) / 2 + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = startX();
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == current ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no dots, the View default handles the touch. Otherwise every event
        // is consumed, so ACTION_UP still reaches this view after ACTION_DOWN.
        if (circleClickListener == null || circleCount == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Rounds the distance from the first centre in steps of 2*radius+spacing. With the
            // numbers above the step is 36px, so a tap at x=110 gives (110-64)/36≈1.28, which is
            // dot 1. Taps past either end give an index out of range and are dropped.
            int index = Math.round((event.getX() - startX()) / (2 * radius + spacing));
            if (index >= 0 && index < circleCount) circleClickListener.onClick(index);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /**
     * The count only changes through setCircleCount, so this just redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
