/*
 * Builds and posts the reminder each time an alarm broadcast arrives. On Android 8+ it first makes
 * sure the channel exists, then wraps a WelcomeActivity launch in a PendingIntent and posts it
 * under one fixed id. Because the id never changes, a later alarm replaces an unread reminder
 * instead of stacking a second one.
 */
package com.talrera.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talrera.module.main.WelcomeActivity;
import com.talrera.voicebroadcast.R;

/**
 * Fires at the sign-in reminder alarms set by HomeActivity.showNotification: posts a
 * notification asking the user to come and sign in; tapping it starts the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The same id names the channel created below and the builder's channel, so the two must stay
     * equal.
     */
    private static final String CHANNEL_ID = "sign_reminder";
    /**
     * A fixed id makes each new reminder replace the previous one.
     */
    private static final int NOTIFICATION_ID = 985;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // Channels exist only from Android 8. Creating one with an existing id on every alarm does
        // not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sign_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, WelcomeActivity.class);
        // A receiver's context is not an activity, so the launch needs a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms.
        // FLAG_IMMUTABLE is required on newer Android versions.
        PendingIntent content = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.sign_reminder_text))
                .setContentIntent(content)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
