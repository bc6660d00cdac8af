package com.talrera.util;

/**
 * Phone numbers as they come from the address book.
 */
public class PhoneUtil {

    /**
     * Keeps only the digits and drops a leading country code 86, e.g. "+86 138-0013-8000" gives
     * "13800138000". Null gives "".
     */
    public static String handlePhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
