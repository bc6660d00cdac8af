/*
 * Draws a gauge as the upper half of a circle: a grey track arc, with an orange arc over it whose
 * sweep is proportional to the stored progress. setProgress clamps the value and redraws.
 * onMeasure sizes the view from a 60dp default width. onDraw fits the largest half circle into the
 * padded area, inset by half the stroke so the round caps are not cut off.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guaranteed-catch gauge: an upper half circle whose grey track fills from left to right in
 * orange as the progress (a percentage, 0 to 100) grows. Without a given size it is 60dp wide and
 * half as high.
 */
public class SemicircleProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFFFF8000;
    private static final float DEFAULT_WIDTH_DP = 60;
    private static final float STROKE_DP = 4;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float density;
    private double progress;

    public SemicircleProgressBar(Context context) {
        this(context, null);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        float stroke = STROKE_DP * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        // Copies the track's style, cap and stroke width, so only the colour differs. It has to
        // follow the track setup above.
        progressPaint.set(trackPaint);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /** percent: 0 to 100; values outside are held to the ends. */
    public void setProgress(double percent) {
        // For example 120 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int stroke = (int) (STROKE_DP * density);
        // The 60dp default holds unless the parent gives an exact or smaller width.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Half the content width plus one stroke. At density 2 with no padding, width 120px and
        // stroke 8px give height 68px.
        int height = resolveSize(contentWidth / 2 + stroke + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * half;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * half;
        // Limited by half the width or the full height, whichever is smaller. 120x68 with an 8px
        // stroke leaves 112 by 60, so the radius is 56.
        float radius = Math.min(width / 2, height);
        // A view with no room left after padding and stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + half + width / 2;
        // bottom is the circle's centre line. The rect reaches below it, but only the upper half
        // is drawn.
        float bottom = getPaddingTop() + half + height;
        arcRect.set(centerX - radius, bottom - radius, centerX + radius, bottom + radius);
        // Starts at 180°, the left end, and sweeps 180° clockwise over the top to the right end.
        canvas.drawArc(arcRect, 180, 180, false, trackPaint);
        if (progress > 0) {
            // 50% gives a 90° sweep that ends at the top.
            canvas.drawArc(arcRect, 180, (float) (180 * progress / 100), false, progressPaint);
        }
    }
}
