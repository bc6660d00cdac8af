/*
 * Screen that hosts an OrderFragment in its frame container. Callers open it through start, which
 * launches it with a plain explicit intent and no extras.
 */
package com.talrera.module.order;

import android.content.Context;
import android.content.Intent;

import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

public class OrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initFragment() {
        OrderFragment fragment = OrderFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    /**
     * Needs no extras, because the fragment is created without arguments.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }
}
