package com.talrera.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts and date arithmetic. Times named "time" in ms are epoch milliseconds; server times
 * (vip expiry, medal light time, catch time, activity last time) are epoch seconds.
 */
public class TransitionTime {

    /** A caught doll expires 16 days after its catch time, as in DollsAdapter. */
    static final long DOLL_EXPIRE_MS = 16L * 24 * 60 * 60 * 1000;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The calendar day of time, used as a once-a-day key, e.g. "2024-05-01". */
    public static String formartTime(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMs));
    }

    /** Clock time with milliseconds for log lines, e.g. "12:30:05.120". */
    public static String formartMillSecondTime(long timeMs) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date(timeMs));
    }

    /** The VIP row text for an expiry in seconds, e.g. "2024-05-01到期". */
    public static String formartVipTime(long expirySeconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(expirySeconds * 1000L)) + "到期";
    }

    /** The date a medal was lit, from seconds, e.g. "2024.05.01" (the caller appends 获得). */
    public static String formartMedalGetTime(long lightSeconds) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(lightSeconds * 1000L));
    }

    /**
     * Whole days left before a doll caught at catchTime (seconds) expires, rounded down and never
     * below 0. Callers show 0 as "明天过期".
     */
    public static int getDaysEnd(long catchTimeSeconds) {
        long left = catchTimeSeconds * 1000L + DOLL_EXPIRE_MS - System.currentTimeMillis();
        return (int) (Math.max(0L, left) / DAY_MS);
    }

    /**
     * Whether an activity popup is due. lastTime is the epoch-seconds text stored when it was
     * last handled ("" = never); frequency is the number of calendar days between showings, and a
     * blank, non-numeric or non-positive frequency means every time. mode is passed by the callers
     * (0 for activity popups, 1 for the red packet and the share entry) but nothing in the code
     * says what it selects, so it does not change the answer.
     */
    public static boolean needShowAct(String lastTime, String frequency, int mode) {
        if (TextUtils.isEmpty(lastTime)) {
            return true;
        }
        int days;
        long last;
        try {
            days = Integer.parseInt(frequency.trim());
            last = Long.parseLong(lastTime.trim()) * 1000L;
        } catch (RuntimeException e) {
            return true;
        }
        if (days <= 0) {
            return true;
        }
        return dayIndex(System.currentTimeMillis()) - dayIndex(last) >= days;
    }

    /** Days since the epoch in the local time zone. */
    private static long dayIndex(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return (timeMs + offset) / DAY_MS;
    }
}
