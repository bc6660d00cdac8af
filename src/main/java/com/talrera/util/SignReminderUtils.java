package com.talrera.util;

import android.content.Context;

/**
 * The sign-in reminder is delivered as a notification, so it is on exactly when the app's
 * notifications are allowed (the user switches them in the settings opened by
 * DialogUtils.gotoNotificationSetting).
 */
public class SignReminderUtils {

    public static boolean isReminderOn(Context context) {
        return NotificationUtils.isNotificationEnabled(context);
    }
}
