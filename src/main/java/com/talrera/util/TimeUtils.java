package com.talrera.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for list headers and "HH:mm:ss" texts for count-downs.
 */
public class TimeUtils {

    /** A day from epoch ms, e.g. "2024-05-01". */
    public static String formatDate(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMs));
    }

    /** A duration in ms as "HH:mm:ss", e.g. 3725000 gives "01:02:05". Hours may pass 24. */
    public static String formatTime(long durationMs) {
        long seconds = Math.max(0L, durationMs) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The time left of a count-down in ms, as "HH:mm:ss". */
    public static String formatCountDown(long millisUntilFinished) {
        return formatTime(millisUntilFinished);
    }
}
