package com.talrera.module.kefu;

import android.os.Bundle;
import android.widget.Toast;

import com.talrera.module.base.BaseActivity;

/**
 * Opens the customer-service chat of a screen, optionally about one order (Bundle "order").
 * No customer-service SDK is part of this build, so the chat is never signed in and the user is
 * told so.
 */
public class KefuHelper {

    private final BaseActivity activity;

    private KefuHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public static KefuHelper with(BaseActivity activity) {
        return new KefuHelper(activity);
    }

    public void open(Bundle extras) {
        if (activity == null) return;
        Toast.makeText(activity, "客服未登录，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
