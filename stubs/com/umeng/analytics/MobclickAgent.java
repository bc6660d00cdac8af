/*
 * Plain stand-in for Umeng analytics' MobclickAgent (statistics service). The served SDK
 * (analytics 8.0.0 with common 9.3.8) does not run on the JVM under Robolectric: its bytecode
 * fails the verifier. Events and page views are only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d("MobclickAgent", "event " + eventId + " " + attributes);
    }

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end " + page);
    }
}
