/*
 * Customises how the danmaku library measures and draws each comment item. Measure adds padding
 * before the base class runs, the stroke step draws nothing so text has no outline, and the
 * background step paints a rounded translucent fill inside the measured box.
 */
package com.talrera.module.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class DanmakuBackgroundRenderer extends SpannedCacheStuffer {

    Paint strokePaint = new Paint();
    Paint fillPaint = new Paint();

    Context context;

    public DanmakuBackgroundRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint fillPaint, boolean fromWorkerThread) {
        // Set before super.measure so the base measurement sees the 10dp padding; inside this
        // method fillPaint is the TextPaint parameter, not the field.
        danmaku.padding = dpToPx(10);
        super.measure(danmaku, fillPaint, fromWorkerThread);
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new RectF(left, top,left + danmaku.paintWidth,top + danmaku.paintHeight), strokePaint);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
        // TRANSPARENT has zero RGB, so alpha 153 gives black at 153/255, about 60% opacity.
        fillPaint.setAlpha(153);
        fillPaint.setAntiAlias(true);

        float heightPadding = dpToPx(5);
        // The 100dp radius exceeds half the height of any item under 200dp tall, so the corners
        // clamp into fully round ends; at density 3 this is a 15px vertical inset and a 300px
        // radius.
        float widthPadding = dpToPx(100);
        float offset = 2;
        canvas.drawRoundRect(new RectF(left + offset, top + heightPadding, left+ danmaku.paintWidth - offset, top + danmaku.paintHeight - heightPadding), widthPadding, widthPadding, fillPaint);
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive input to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy callback = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Only Spanned text is cleared, which drops its spans; plain strings are left as they
            // are.
            if (danmaku.text instanceof Spanned) {   // 释放富文本内容
                danmaku.text = "";
            }
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }
    };

    public master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy getCallback() {
        return callback;
    }
}
