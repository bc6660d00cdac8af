/*
 * Decides where the app resumes by looking at the root activity of the current task. It finishes
 * quietly when HomeActivity is the root, relaunches the root when it is the welcome screen or a
 * login screen, and otherwise opens HomeActivity, finishing itself in every branch.
 */
package com.talrera.humeng;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.util.LogUtils;
import com.talrera.voicebroadcast.R;

/**
 * 中转页：根据当前任务栈的根页面决定跳转目标
 */

public class MiddlewareActivity extends BaseActivity {

    @Override
    protected void restoreLaunchActivity() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Requests at most one task, the most recent; get(0) throws IndexOutOfBoundsException if
        // none is returned.
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
        String packageClassName = runningTaskInfo.baseActivity.getClassName();
        LogUtils.log(packageClassName + " is Base And Top is " + runningTaskInfo.topActivity.getClassName());

        if (HomeActivity.class.getName().equals(packageClassName)) {
            //已经有主页面,重用
            finish();
            // Returns early so the finish() at the end is not called a second time.
            return;
        } else {
            Class[] classes = {WelcomeActivity.class, LoginActivity.class, PhoneLoginActivity.class};
            boolean exist = false;
            for (Class clz : classes) {
                if (clz.getName().equals(packageClassName)) {
                    exist = true;
                    Intent intent = new Intent(this, clz);
                    // For example, with LoginActivity at the root this restarts LoginActivity;
                    // SINGLE_TOP reuses it when it is already on top rather than stacking a copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    break;
                }
            }
            if (!exist) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.btg_activity;
    }

}
