package com.talrera.util;

import android.util.Base64;

/**
 * Decodes the sensitive-word list that the server sends Base64 encoded (MainFragment splits the
 * decoded text on commas).
 */
public class DecodeUtils {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
