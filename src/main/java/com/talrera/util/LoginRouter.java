/*
 * Chooses the screen after login from the current account. A last_login_time of 0 opens
 * PhoneLoginActivity with the "bind" extra, and any other value opens HomeActivity. The calling
 * activity is then finished.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Intent;

import com.talrera.bean.Data;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.PhoneLoginActivity;

public class LoginRouter {

    private static LoginRouter instance = new LoginRouter();

    public static LoginRouter getInstance() {
        return instance;
    }

    public boolean routeAfterLogin(Activity activity) {
        // App.myAccount itself is dereferenced here, so it must be non-null.
        Data data = App.myAccount.data;
        if (data == null || activity == null)
            return false;
        if (data.last_login_time == 0) {
            Intent intent = new Intent(activity, PhoneLoginActivity.class);
            intent.putExtra("bind", true);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
        // Returns false on every path, so callers cannot tell which screen was opened.
        return false;
    }
}
