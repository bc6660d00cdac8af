package com.talrera.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the installed app market.
 */
public class AppMarketUtils {

    /** This app's own page (to rate it). */
    public static void gotoMarket(Context context) {
        gotoMarket(context, context.getPackageName());
    }

    /** The page of the app with package name packageName. */
    public static void gotoMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "未安装应用市场");
        }
    }
}
