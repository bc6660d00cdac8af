/*
 * Time helpers. A single shared SimpleDateFormat is used by formatTime, and setDatePattern changes
 * its pattern for every later call. A server-based clock is built from an offset against
 * elapsedRealtime.
 */
package com.talrera.util;

import android.os.SystemClock;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	final static SimpleDateFormat dateFormat;
	final static DecimalFormat decimalFormat;
	static {
		dateFormat = new SimpleDateFormat();
		decimalFormat = new DecimalFormat("#.##");
	}

	public static void setDatePattern(String pattern) {
		dateFormat.applyPattern(pattern);
	}

	public static String formatTime(long time) {
		return dateFormat.format(new Date(time));
	}

	private static long timeOffset = 0;

	public static void setServerTime(long serverEpochTime) {
		// Keeping the offset against elapsedRealtime means changes to the device clock do not
		// affect it. Example: server time 1,000,000 at elapsed 40,000 gives an offset of 960,000;
		// 5,000 ms later getCurrentTime returns 1,005,000.
		timeOffset = serverEpochTime - SystemClock.elapsedRealtime();
	}

	public static long getCurrentTime() {
		// An offset of 0 means setServerTime has not been called, so the device clock is used.
		if (timeOffset == 0) {
			return System.currentTimeMillis();
		}
		// 用服务器时间替代手机的本地时间
		return SystemClock.elapsedRealtime() + timeOffset;
	}

}
