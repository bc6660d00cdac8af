package com.talrera.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within intervalMs of the last accepted one is "fast".
 */
public class ClickThrottle {

    private static long lastClickTime = -1;

    public static boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
