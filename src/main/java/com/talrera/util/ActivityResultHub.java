package com.talrera.util;

import android.content.Intent;

/**
 * Where screens hand their activity results for the share SDKs that answer through
 * onActivityResult (QQ and Weibo sign-in/share callbacks). Neither SDK is in this build and
 * WeChat answers through its own entry activity, so no one waits for these results: they are
 * logged and dropped.
 */
public class ActivityResultHub {

    private static final ActivityResultHub INSTANCE = new ActivityResultHub();

    private ActivityResultHub() {
    }

    public static ActivityResultHub getInstance() {
        return INSTANCE;
    }

    public void handleResult(Intent data) {
        LogUtils.debug("activity result with no share SDK to take it: " + data);
    }
}
