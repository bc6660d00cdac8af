package com.talrera.module.main;

import android.content.Intent;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

/**
 * 启动页: the launcher. The saved account is already restored by App; this screen sends the user
 * on: the guide on the first run, the login screen without a session, else the home screen
 * (which then signs in again quietly with the stored token).
 */
public class WelcomeActivity extends BaseActivity {

    /** Set once the first-run guide has been shown. */
    public static final String GUIDE_SHOWN = "guide_shown";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_welcome;
    }

    @Override
    protected void initData() {
        // A maintenance restart lands here; the next start goes on normally.
        App.isMaintain = false;
        Intent intent;
        if (!(boolean) SPUtils.get(this, GUIDE_SHOWN, false)) {
            SPUtils.put(this, GUIDE_SHOWN, true);
            intent = new Intent(this, GuideActivity.class);
        } else if (App.myAccount == null || App.myAccount.getData() == null || App.myAccount.getData().getToken() == null) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("from_welcome_activity", true);
        }
        startActivity(intent);
        finish();
    }
}
