/*
 * Receives WeChat payment replies: the intent that starts or reuses the activity is passed to the
 * IWXAPI built in onCreate, which calls onResp. onResp turns a pay reply into a bus event, after
 * which the activity finishes. The api field must be set by onCreate before onNewIntent uses it.
 */
package com.talrera.voicebroadcast.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareManager;
import com.talrera.module.app.MsgEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Where WeChat returns after a payment (it looks for <applicationId>.wxapi.WXPayEntryActivity).
 * WeChat's success (errCode 0) posts EventTypes.WeiXinPaySuccess, on which the pay screens query
 * their order on the server; anything else posts MsgEvent 2001, the cancelled payment. No view.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareManager.getInstance().getConfig("wechat").getAppid());
        // With no WeChat reply in the intent there is nothing to wait for, so the activity closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of other command types post nothing but still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventTypes.WeiXinPaySuccess());
            } else {
                EventBus.getDefault().post(MsgEvent.obtain(2001));
            }
        }
        finish();
    }
}
