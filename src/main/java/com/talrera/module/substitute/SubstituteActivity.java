package com.talrera.module.substitute;

import android.app.Activity;
import android.content.Intent;

import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

/**
 * The "代充" (recharge for someone else) page, opened from the recharge screen. Nothing in the
 * app says how such a recharge is placed, so it holds the page's title and back button only.
 */
public class SubstituteActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubstituteActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_substitute;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
