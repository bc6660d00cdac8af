/*
 * Hosts MyDollFragment, placed into the layout's frame container when content is set up; start
 * opens it from any Context.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.content.Intent;

import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

public class MyDollActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_doll;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDollActivity.class));
    }


    @Override
    protected void setupContent() {
        final MyDollFragment instance = MyDollFragment.newInstance();
        // replace swaps out any fragment that is already in the frame, so the container holds one
        // MyDollFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, instance).commit();

        setStatusBarWordColor(false);
    }

}
