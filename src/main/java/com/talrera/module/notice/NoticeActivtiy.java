package com.talrera.module.notice;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

/**
 * The message centre, opened from "me" and from the find page. The app keeps no message list of its
 * own yet, so the page shows the empty hint.
 */
public class NoticeActivtiy extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeActivtiy.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_simple_list;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无消息");
    }
}
