/*
 * Shows a custom toast centred on screen, with white text on a rounded, partly see-through orange
 * background, announcing the coins gained and optionally a VIP extra. Both public methods only
 * format the text and pass it to show, which builds the view and cancels the toast after the given
 * milliseconds.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast telling the coins just won (and the VIP extra), shown for the given milliseconds.
 */
public class RewardToast {

    public static void showReward(Context context, String amount, int millis) {
        show(context, "+" + amount + "金币", millis);
    }

    public static void showVipReward(Context context, String amount, String vipAmount, int millis) {
        show(context, "+" + amount + "金币  VIP额外+" + vipAmount + "金币", millis);
    }

    private static void show(Context context, String text, int millis) {
        TextView view = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        // Horizontal padding is twice the vertical: 24dp at the sides, 12dp above and below.
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setText(text);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCCFF5E00);
        bg.setCornerRadius(8 * density);
        view.setBackground(bg);

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The system removes a toast after its own short or long time. The delayed cancel below
        // can only end it sooner, so 1500 ms picks SHORT and is cut at 1500 ms.
        toast.setDuration(millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        // The cancel is posted to the main looper, so it runs on the UI thread whichever thread
        // called show.
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, millis);
    }
}
