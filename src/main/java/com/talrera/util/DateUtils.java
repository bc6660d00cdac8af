package com.talrera.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small text helpers: dates, phone check, goods type, amounts, clipboard and doll expiry.
 */
public class DateUtils {

    /** A day from epoch ms, e.g. "2024-05-01"; also used as a once-a-day key. */
    public static String formatDate(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMs));
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The pay goods type of a purchase item's charge type: 4 is the week card ("card") and 5 the
     * month card ("monthCard"), as MonthCardFragment and DialogUtils use them. Other charge types
     * have no goods type (null).
     */
    public static String getGoodsType(int chargeType) {
        switch (chargeType) {
            case 4:
                return "card";
            case 5:
                return "monthCard";
            default:
                return null;
        }
    }

    /** A coin amount without trailing zeros, e.g. "120.50" gives "120.5"; blank gives "0". */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Expiry label of a caught doll (catch time in seconds). */
    public static String formatExpireTime(long catchTimeSeconds) {
        return expireText(catchTimeSeconds);
    }

    /** Expiry label of a doll in the shipping list (catch time in seconds). */
    public static String formatExpireDay(long catchTimeSeconds) {
        return expireText(catchTimeSeconds);
    }

    /** Expiry label of a doll in the exchange list (catch time in seconds). */
    public static String getExpiredText(long catchTimeSeconds) {
        return expireText(catchTimeSeconds);
    }

    /** The wording DollsAdapter and ExchangeGoodActivity use: "明天过期" or "N天后过期". */
    private static String expireText(long catchTimeSeconds) {
        int days = TransitionTime.getDaysEnd(catchTimeSeconds);
        return days == 0 ? "明天过期" : days + "天后过期";
    }
}
