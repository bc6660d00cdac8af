/*
 * Rains DROPS pictures, taking the added bitmaps in turn, from random x positions just above the
 * top edge, each starting at a random time within SPAWN_MILLIS after startRain. On each frame
 * onDraw moves every started drop by the time since lastFrame times speed. It asks for another
 * frame while any drop is still waiting or on screen. running goes false once every drop has
 * passed the bottom or the view is detached. startRain does nothing while running or with no
 * bitmaps.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A shower of pictures falling from the top of the view to the bottom, played once per
 * startRain. The speed is in dp per second.
 */
public class DropView extends View {

    private static final int DROPS = 24;
    private static final long SPAWN_MILLIS = 3000;

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<Drop> drops = new ArrayList<>();
    private final Random random = new Random();
    private int speed = 400;
    private boolean running;
    private long lastFrame;

    private static final class Drop {
        Bitmap bitmap;
        float x;
        float y;
        long startAt;
    }

    public DropView(Context context) {
        this(context, null);
    }

    public DropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void addPacketBitmap(Bitmap bitmap) {
        if (bitmap != null) bitmaps.add(bitmap);
    }

    public boolean isRuning() {
        return running;
    }

    public void startRain() {
        if (running || bitmaps.isEmpty()) return;
        drops.clear();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < DROPS; i++) {
            Drop drop = new Drop();
            // Bitmaps are used in turn: with three bitmaps, drops 0, 3, 6 and so on take the
            // first.
            drop.bitmap = bitmaps.get(i % bitmaps.size());
            // Keeps the whole picture inside the width. When the picture is as wide as the view or
            // wider, max(...,1) keeps the range positive, so the drop lands near x=0.
            drop.x = random.nextFloat() * Math.max(getWidth() - drop.bitmap.getWidth(), 1);
            // Starts fully above the top edge so it slides into view.
            drop.y = -drop.bitmap.getHeight();
            drop.startAt = now + (long) (random.nextFloat() * SPAWN_MILLIS);
            drops.add(drop);
        }
        running = true;
        lastFrame = now;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        long now = SystemClock.uptimeMillis();
        // Pixels to move this frame. Example: speed 400 at density 2 with 16ms since the last
        // frame gives 400*2*16/1000=12.8px.
        float step = speed * getResources().getDisplayMetrics().density * (now - lastFrame) / 1000f;
        lastFrame = now;
        boolean falling = false;
        for (Drop drop : drops) {
            if (now < drop.startAt) {
                falling = true;
                continue;
            }
            drop.y += step;
            // A drop past the bottom is no longer drawn and no longer keeps the rain going.
            if (drop.y < getHeight()) {
                falling = true;
                canvas.drawBitmap(drop.bitmap, drop.x, drop.y, null);
            }
        }
        running = falling;
        if (running) postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame requests. After the view is attached again, the rain only restarts
        // through another startRain.
        running = false;
        super.onDetachedFromWindow();
    }
}
