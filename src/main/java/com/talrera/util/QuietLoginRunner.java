package com.talrera.util;

/**
 * Guard for the quiet (background) re-login: set while one is in flight so that no second one
 * starts (MainFragment.quietLogin).
 */
public class QuietLoginRunner {

    public static boolean lock;
}
