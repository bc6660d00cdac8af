/*
 * Shows App.curVersion after a "当前版本：" label, with a back icon.
 */
package com.talrera.module.myinfo.settings;

import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

/**
 * The settings page: shows the app's version.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_settings;
    }

    @Override
    protected void initData() {
        // Back only finishes this activity, returning to the screen that started it.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + App.curVersion);
    }
}
