/*
 * Hosts InvitedFragment in the frame container, replacing whatever is there each time initView
 * runs, and startInvitedActivity opens this screen from any Context.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

public class InvitedActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invited;
    }

    @Override
    protected void initView() {

        InvitedFragment rankingsListFragment = InvitedFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, rankingsListFragment).commit();
    }

    /**
     * Builds a plain explicit Intent with no extras; the fragment takes no arguments.
     */
    public static void startInvitedActivity(Context context) {

        Intent intent = new Intent(context, InvitedActivity.class);
        context.startActivity(intent);
    }
}
