package com.talrera.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Account;
import com.talrera.module.app.App;
import com.talrera.util.SPUtils;

import java.util.function.BooleanSupplier;

/** Waiting for replies under Robolectric's paused looper, and a signed-in session. */
public final class Idle {
    private Idle() {
    }

    /** Runs the main looper until done holds, for at most about 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for about ms milliseconds of wall time. */
    public static void run(long ms) throws InterruptedException {
        for (long i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Signs user 1001 in, as a login reply would, and saves the account like the app does. */
    public static Account signIn() {
        Account account = JSON.parseObject("{\"code\":200,\"data\":{\"user_id\":\"1001\",\"sid\":\"s1001\",\"token\":\"t1001\","
                + "\"nick\":\"小明\",\"avatar\":\"a.png\",\"amount\":\"100\",\"last_login_time\":1}}", Account.class);
        App.myAccount = account;
        SPUtils.put(App.mContext, "save_my_account_data", JSON.toJSONString(account));
        return account;
    }
}
