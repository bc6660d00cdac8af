/*
 * Screen that hosts a single RankingsFragment in its frame container, with a static helper to
 * launch it.
 */
package com.talrera.module.rankings;

import android.content.Context;
import android.content.Intent;

import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

public class RankingsActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rankings;
    }

    @Override
    protected void initData() {
        RankingsFragment fragment = RankingsFragment.newInstance();
        // replace puts the fragment into the frame in place of anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame,fragment).commit();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, RankingsActivity.class);
        context.startActivity(starter);
    }
}
