/*
 * Passes the home screen's activity list from MainFragment to this screen as a fastjson string in
 * the "acts" extra. The screen parses it back and inflates one row per entry into a LinearLayout.
 * Without a list, the empty text shows instead.
 */
package com.talrera.module.myinfo.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.ActInfo;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.MainFragment;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.AutoToolbar;
import com.talrera.voicebroadcast.R;

import java.util.List;

/**
 * 活动中心: the activities the home screen keeps for its list (ActInfo position "home", gathered
 * by MainFragment from getMainActivities), each with its picture, title and subtitle.
 */
public class ActCenterActivity extends BaseActivity {

    private static final String EXTRA_ACTS = "acts";

    /** Started from the home screen: the list is taken from its "main" tab. */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActCenterActivity.class);
        // Only a FragmentActivity can hold the "main" fragment. Any other context starts the
        // screen with no list, so it shows the empty text.
        if (context instanceof FragmentActivity) {
            Fragment main = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("main");
            // If no fragment tagged "main" is a MainFragment, no extra is put and the screen shows
            // empty.
            if (main instanceof MainFragment) {
                intent.putExtra(EXTRA_ACTS, JSON.toJSONString(((MainFragment) main).myInfoList));
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_act_center;
    }

    @Override
    protected void initView() {
        AutoToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("活动中心");
        toolbar.setNavigationOnClickListener(v -> finish());

        String json = getIntent().getStringExtra(EXTRA_ACTS);
        List<ActInfo> acts = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, ActInfo.class);
        LinearLayout list = findViewById(R.id.ll_acts);
        // The empty text covers both a missing extra and an empty array. An empty array still
        // reaches the loop, which then adds nothing.
        findViewById(R.id.tv_empty).setVisibility(acts == null || acts.isEmpty() ? View.VISIBLE : View.GONE);
        if (acts == null) return;
        for (ActInfo info : acts) {
            // The row is inflated with the list as parent, for its layout params, but is not
            // attached; addView below adds it.
            View row = getLayoutInflater().inflate(R.layout.item_home_act_page, list, false);
            if (!TextUtils.isEmpty(info.getImage())) {
                ImageUtil.loadImg((ImageView) row.findViewById(R.id.iv_image), info.getImage());
            }
            ((TextView) row.findViewById(R.id.tv_title)).setText(info.getTitle());
            ((TextView) row.findViewById(R.id.tv_subtitle)).setText(info.getSubtitle());
            // The home page's row layout is reused here, so its action button is hidden.
            row.findViewById(R.id.tv_button).setVisibility(View.GONE);
            list.addView(row);
        }
    }
}
