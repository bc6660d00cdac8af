package com.talrera.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Shows "订单生成中" with one to three cycling dots in a pay dialog while an order is being created,
 * for at most the given number of seconds; then, or on stopTiming, the text is cleared. With 0
 * seconds startTiming shows nothing. After destroy the manager no longer touches the view.
 */
public class OrderCreateLoadingManager {

    private static final long DOT_INTERVAL_MS = 500;
    private static final int MAX_DOTS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String loadingText;
    private final long durationMs;
    private TextView textView;
    private long endTime;
    private int dots;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (textView == null) {
                return;
            }
            if (SystemClock.uptimeMillis() >= endTime) {
                stopTiming();
                return;
            }
            dots = dots % MAX_DOTS + 1;
            StringBuilder text = new StringBuilder(loadingText);
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            textView.setText(text);
            handler.postDelayed(this, DOT_INTERVAL_MS);
        }
    };

    public OrderCreateLoadingManager(TextView textView, String loadingText, int seconds) {
        this.textView = textView;
        this.loadingText = loadingText == null ? "" : loadingText;
        this.durationMs = Math.max(0, seconds) * 1000L;
    }

    /** Starts (or restarts) the text for the full number of seconds. */
    public void startTiming() {
        handler.removeCallbacks(tick);
        if (textView == null || durationMs == 0) {
            return;
        }
        endTime = SystemClock.uptimeMillis() + durationMs;
        dots = 0;
        tick.run();
    }

    /** Stops the dots and clears the text. */
    public void stopTiming() {
        handler.removeCallbacks(tick);
        if (textView != null) {
            textView.setText("");
        }
    }

    /** Stops and lets go of the view. */
    public void destroy() {
        handler.removeCallbacks(tick);
        textView = null;
    }
}
