package com.talrera.module.dolls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers of the doll and order screen tests: waiting with the looper's clock, and reading views. */
public final class DollsTesting {
    private DollsTesting() {
    }

    /** Lets replies arrive (until done holds), then runs the looper's clock on by ms (delayed steps, layout). */
    public static void settle(BooleanSupplier done, long ms) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!done.getAsBoolean()) Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks v and lets the looper run (ButterKnife ignores a second click until it has). */
    public static void click(View v) throws InterruptedException {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The last fragment of type shown by the activity. */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    /** The texts of the visible TextViews under root, each followed by '|'. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A caught doll as the server lists it (roomController/userdolls). */
    public static String doll(String orderId, String dollId, int finished, int status, int expire, int toScore) {
        return "{\"orderId\":\"" + orderId + "\",\"catchId\":\"c" + orderId + "\",\"dollId\":\"" + dollId
                + "\",\"dollName\":\"娃娃" + dollId + "\",\"dollImage\":\"\",\"catchTime\":" + (System.currentTimeMillis() / 1000 - 86400)
                + ",\"finished\":" + finished + ",\"status\":" + status + ",\"is_expire\":" + expire + ",\"to_score\":" + toScore
                + ",\"submitId\":\"" + (finished > 0 ? "S" + orderId : "") + "\"}";
    }
}
