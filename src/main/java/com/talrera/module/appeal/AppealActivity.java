package com.talrera.module.appeal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.appeal.contract.AppealApi;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.net.NetCallback;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import org.json.JSONObject;

/**
 * The appeal screen: the user describes the problem with a game (flow) or the room, and submits
 * it. A game appealed once is remembered (FlowInfo.appealedFlow) so it is not appealed again.
 */
public class AppealActivity extends BaseActivity {

    private String flow;
    private String roomId;

    public static void start(Activity activity, String flow, String roomId) {
        Intent intent = new Intent(activity, AppealActivity.class);
        intent.putExtra("flow", flow);
        intent.putExtra("roomId", roomId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_appeal;
    }

    @Override
    protected void initView() {
        flow = getIntent().getStringExtra("flow");
        roomId = getIntent().getStringExtra("roomId");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请描述遇到的问题");
            return;
        }
        App.retrofit.create(AppealApi.class).submitAppeal(App.myAccount.data.sid, flow == null ? "" : flow, roomId, content)
                .enqueue(new NetCallback<>((BaseEntity<JSONObject> body, int code) -> {
                    if (body != null && body.code == 200) {
                        if (!TextUtils.isEmpty(flow)) {
                            MyContext.flowInfo.appealedFlow = flow;
                        }
                        ToastUtil.showToast(this, "申诉已提交");
                        finish();
                    } else if (body != null) {
                        ToastUtil.showToast(this, body.msg);
                    }
                }));
    }
}
