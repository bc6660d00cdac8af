/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming intent to the IWXAPI,
 * which calls onResp. onResp turns a share reply into a ShareRespond bus event, and turns a
 * successful login reply into an asynchronous token request. The activity finishes straight after
 * a share or failed login, and only after the token call returns on a successful login. The api
 * field is set in onCreate and reused by onNewIntent, so onCreate must run first. shareTransaction
 * builds the string that onResp later splits, so the two must agree on its layout.
 */
package com.talrera.voicebroadcast.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Where WeChat returns after a share or a login (it looks for <applicationId>.wxapi.WXEntryActivity).
 * A share reply posts ShareRespond with the type that the share put in the request's transaction
 * (shareTransaction). A login reply's code is exchanged at WeChat's access-token service
 * (setting wechat_url) for access_token and openid, saved where LoginBean reads them; LoginActivity
 * signs in with them when it is in front again. No view.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Retrofit interface for the token exchange; its path is relative and resolves against the
     * wechat_url base given in requestToken, and Retrofit rejects a base URL whose path does not
     * end in a slash.
     */
    interface WechatApi {
        @GET("sns/oauth2/access_token")
        Call<Map<String, String>> accessToken(@Query("appid") String appid, @Query("secret") String secret,
                                              @Query("code") String code, @Query("grant_type") String grantType);
    }

    /**
     * Built once per instance in onCreate with the app id from the wechat share config;
     * onNewIntent relies on it already being set.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareManager.getInstance().getConfig("wechat").getAppid());
        // handleIntent returns false when the intent carries no WeChat reply, and then the
        // activity closes at once instead of staying open without a view.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this reply rather than the intent that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The transaction must keep the share_<type>_<time> layout: "share_2_123" splits into
        // ["share","2","123"], so index 1 gives type 2; any other layout makes the index or
        // parseInt fail.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            EventBus.getDefault().post(new ShareRespond(shareCode(resp.errCode), Integer.parseInt(resp.transaction.split("_")[1])));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A denied or cancelled login falls through to finish with nothing saved; a successful
            // one returns early because the callback in requestToken finishes after the reply.
            requestToken(((SendAuth.Resp) resp).code);
            return;
        }
        finish();
    }

    /** A share request's transaction, "share_<type>_<time>": ShareRespond's type 2 for Moments, 1 a chat. */
    public static String shareTransaction(int scene) {
        // Every scene other than the timeline maps to 1, for example a chat or favourites.
        return "share_" + (scene == SendMessageToWX.Req.WXSceneTimeline ? 2 : 1) + "_" + System.currentTimeMillis();
    }

    /** WeChat's error code as ShareRespond's code: 1 done, 2 cancelled, 3 failed, 4 error, 5 unsupported. */
    private static int shareCode(int errCode) {
        // Codes not listed here, for example ERR_AUTH_DENIED or ERR_COMM, fall to the default 4.
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return 1;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return 2;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                return 3;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                return 5;
            default:
                return 4;
        }
    }

    private void requestToken(String code) {
        // newBuilder derives a client from the app's shared Retrofit but points it at WeChat's
        // host; wechat_secret falls back to an empty string when the setting is absent.
        App.retrofit.newBuilder().baseUrl(App.settings.getProperty("wechat_url")).build().create(WechatApi.class)
                .accessToken(ShareManager.getInstance().getConfig("wechat").getAppid(),
                        App.settings.getProperty("wechat_secret", ""), code, "authorization_code")
                .enqueue(new Callback<Map<String, String>>() {
                    @Override
                    public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                        // body() is null on an HTTP error status, so that case and a body lacking
                        // access_token both end in the failed-login toast.
                        Map<String, String> token = response.body();
                        if (token != null && token.get("access_token") != null) {
                            SPUtils.put(App.mContext, "access_token", token.get("access_token"));
                            SPUtils.put(App.mContext, "openid", token.get("openid"));
                        } else {
                            ToastUtil.showToast(App.mContext, "登录失败");
                        }
                        // Finishing here is what closes the activity on the login path; on
                        // Android, Retrofit delivers this callback on the main thread.
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Map<String, String>> call, Throwable t) {
                        // Reached on a transport or conversion error, not on an HTTP error status,
                        // which goes to onResponse.
                        ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                        finish();
                    }
                });
    }
}
