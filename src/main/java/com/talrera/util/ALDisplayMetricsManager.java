package com.talrera.util;

import android.content.Context;

/**
 * Screen measures: dp to pixels (as DensityUtil) and the screen's width in pixels.
 */
public class ALDisplayMetricsManager {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
