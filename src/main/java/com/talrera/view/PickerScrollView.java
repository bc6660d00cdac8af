/*
 * Shows a list of Pickers as a dragged vertical wheel whose whole state is the selected index and
 * a pixel offset of the column from its resting place. moveBy shifts the offset and moves the
 * selection whenever a row crosses the middle, so the offset stays within half a row. onDraw
 * places each nearby row from those two values. On release, settle animates the offset back to 0
 * and reports the selected item. Until setData gives at least one choice, the view draws nothing
 * and ignores touches.
 */
package com.talrera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the choices stand in a column with the chosen one in the middle, larger and
 * darker. Dragging moves the column; on release it settles on the nearest choice and reports it.
 * Each draw reports the middle choice's text too.
 */
public class PickerScrollView extends View {

    public interface OnSelectListener {
        void onSelect(Pickers pickers);
    }

    public interface OnDrawListener {
        void onDraw(String str);
    }

    /**
     * onMeasure asks for five rows of height, and onDraw also draws one extra row past each edge.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFAAAAAA;

    /**
     * Filled only by setData, which clears and refills it on each call.
     */
    private final List<Pickers> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final float maxTextSize;
    private final float minTextSize;
    private int selected;
    /**
     * Positive values move the rows down. Outside a settle animation it stays within half a row of
     * 0.
     */
    private float offset;
    private float lastY;
    private ValueAnimator settle;
    private OnSelectListener onSelectListener;
    private OnDrawListener onDrawListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        maxTextSize = 18 * density;
        minTextSize = 13 * density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows these choices with the middle one chosen. */
    public void setData(List<Pickers> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // With 5 choices index 2 starts selected, and with 4 it is also index 2. An empty list
        // gives 0, which is never read because draw and touch return early.
        selected = data.size() / 2;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows (200dp) plus vertical padding. resolveSize lets an exact or smaller
        // parent limit win.
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // 5 / 2 + 1 = 3, so rows from selected-3 to selected+3 are drawn, clamped to the list
        // ends. The outer row can show while the offset is not 0.
        int reach = VISIBLE_ROWS / 2 + 1;
        for (int i = Math.max(0, selected - reach); i <= Math.min(data.size() - 1, selected + reach); i++) {
            float y = centerY + (i - selected) * rowHeight + offset;
            // 1 in the middle, 0 one half-column away.
            float nearness = Math.max(0f, 1f - Math.abs(y - centerY) / (rowHeight * (VISIBLE_ROWS / 2f)));
            // A row in the middle gets nearness 1, so 18dp text at alpha 255. At offset 0, a row
            // two rows away is 2 / 2.5 of the reach, giving nearness 0.2, 14dp text and alpha 115.
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * nearness);
            paint.setColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            // setColor also sets alpha to the colour's 0xFF, so setAlpha has to follow it.
            paint.setAlpha((int) (80 + 175 * nearness));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent puts the text's
            // visual centre on y.
            canvas.drawText(data.get(i).getShowConetnt(), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        // Runs on every draw, including each drag and settle frame, so the listener can get the
        // same text many times.
        if (onDrawListener != null) onDrawListener.onDraw(data.get(selected).getShowConetnt());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running settle animation from overwriting the offset while the finger
                // drags.
                if (settle != null) settle.cancel();
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the previous event and is positive when the finger moves
                // down.
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the column; the chosen row follows whichever row crosses the middle. */
    private void moveBy(float dy) {
        offset += dy;
        // Example with rowHeight 40px, selected 3 and offset 0: a 50px drag down gives offset 50,
        // which is over 20, so selected becomes 2 and offset 10.
        while (offset > rowHeight / 2 && selected > 0) {
            selected--;
            offset -= rowHeight;
        }
        while (offset < -rowHeight / 2 && selected < data.size() - 1) {
            selected++;
            offset += rowHeight;
        }
        // The ends go no further than half a row past the middle.
        if (selected == 0) offset = Math.min(offset, rowHeight / 2);
        if (selected == data.size() - 1) offset = Math.max(offset, -rowHeight / 2);
    }

    private void settle() {
        // The animator is kept in a field so the next ACTION_DOWN can cancel it. It runs from the
        // current offset to 0 over 150 ms.
        settle = ValueAnimator.ofFloat(offset, 0f);
        settle.setDuration(150);
        settle.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        settle.start();
        // Reported as the animation starts, not when it ends. That works because settling changes
        // only the offset, never selected.
        if (onSelectListener != null) onSelectListener.onSelect(data.get(selected));
    }
}
