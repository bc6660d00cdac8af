/*
 * Draws a TextView's text twice. First its layout is drawn with the paint switched to a 2dp dark
 * stroke, then the normal TextView drawing fills it on top. The paint's colour, style and stroke
 * width are saved first and put back before super.onDraw, because both passes use the same
 * TextPaint.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose letters have an outline: the text is drawn once as a dark stroke and then
 * filled in its own colour on top.
 */
public class StrokeTextView extends AppCompatTextView {

    private static final int STROKE_COLOR = 0xFF5C2E00;
    private final float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout pass there is no Layout, so only the normal fill is drawn.
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // Moves to the spot where TextView draws its layout: total padding, which includes
            // compound drawables, minus the scroll.
            canvas.translate(getTotalPaddingLeft() - getScrollX(), getTotalPaddingTop() - getScrollY());
            layout.draw(canvas);
            canvas.restore();
            // Restored before super.onDraw so the fill pass uses the view's own style and width
            // and is not drawn as a second stroke.
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        // Drawn last so the fill covers the inner half of the stroke, leaving an outline around
        // each letter.
        super.onDraw(canvas);
    }
}
