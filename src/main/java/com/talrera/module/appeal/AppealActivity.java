/*
 * Runs the appeal screen. start() puts the game flow, the room id and an optional reason into the
 * intent, and initView() reads them back and wires the buttons. submit() then sends the trimmed
 * description through AppealApi.submitAppeal. On a 200 answer a non-empty flow is stored in
 * MyContext.flowInfo and the screen closes; a server error shows its message.
 */
package com.talrera.module.appeal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.talrera.bean.AppealListInfo;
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
 * it with the reason chosen in AppealDialog, if any. A game appealed once is remembered
 * (FlowInfo.appealedFlow) so it is not appealed again.
 */
public class AppealActivity extends BaseActivity {

    private String flow;
    private String roomId;
    private AppealListInfo reason;

    /**
     * With no reason chosen, the reason label keeps its layout text and catalogId goes out empty.
     */
    public static void start(Activity activity, String flow, String roomId) {
        start(activity, flow, roomId, null);
    }

    public static void start(Activity activity, String flow, String roomId, AppealListInfo reason) {
        Intent intent = new Intent(activity, AppealActivity.class);
        intent.putExtra("flow", flow);
        intent.putExtra("roomId", roomId);
        intent.putExtra("reason", reason);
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
        // The reason travels as a Serializable extra; when none was given it reads back as null.
        reason = (AppealListInfo) getIntent().getSerializableExtra("reason");
        if (reason != null) ((TextView) findViewById(R.id.tv_reason)).setText(reason.name);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes a description of only spaces count as empty and stop here.
        String content = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请描述遇到的问题");
            return;
        }
        // A null flow is sent as an empty string, which the server takes as a complaint about the
        // room; a missing reason likewise sends an empty catalogId.
        App.retrofit.create(AppealApi.class).submitAppeal(App.myAccount.data.sid, flow == null ? "" : flow, roomId,
                reason == null ? "" : reason.id, content)
                .enqueue(new NetCallback<>((BaseEntity<JSONObject> body, int code) -> {
                    if (body != null && body.code == 200) {
                        // Only a real game is remembered as appealed; a room complaint leaves
                        // appealedFlow as it was.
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
