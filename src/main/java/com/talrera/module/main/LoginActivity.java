/*
 * Two buttons start sign-in: one sends a WeChat auth request with scope snsapi_userinfo, and the
 * other opens PhoneLoginActivity. The WeChat answer is not received here. Instead, onResume looks
 * in SP for a non-empty access_token and openid, and when both are there it calls the login
 * endpoint with LoginBean's map. The loggingIn flag stops repeated resumes from sending a second
 * request while one is running. The reply leads to one of three outcomes: save the account and
 * route on, show the ban dialog, or clear the token and show the server's message.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Account;
import com.talrera.bean.LoginBean;
import com.talrera.common.share.core.ShareManager;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.BanDialog;
import com.talrera.service.LogService;
import com.talrera.util.LoginRouter;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: WeChat login, or the way to the phone login. WeChat answers its auth request by writing
 * SP "access_token" and "openid" (which LoginBean sends); once they are there this screen signs
 * in with them and LoginRouter decides where the user goes next. Without the WeChat app nothing
 * is asked and the user stays signed out.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True from the moment the login request is sent until its response or failure arrives. Both
     * callbacks reset it.
     */
    private boolean loggingIn;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_wx_login).setOnClickListener(this);
        findViewById(R.id.tv_phone_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wx_login) {
            wechatLogin();
        } else if (v.getId() == R.id.tv_phone_login) {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        }
    }

    private void wechatLogin() {
        // The same app id is used to create the API and to register it.
        String appId = ShareManager.getInstance().getConfig("wechat").getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        // Without the app, no request is sent, so onResume finds no tokens and nothing else
        // happens.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(this, getString(R.string.login_no_wechat));
            return;
        }
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from WeChat, so tokens written in the
        // meantime are picked up here.
        if (!TextUtils.isEmpty((String) SPUtils.get(this, "access_token", ""))
                && !TextUtils.isEmpty((String) SPUtils.get(this, "openid", ""))) {
            loginWithWechat();
        }
    }

    private void loginWithWechat() {
        if (loggingIn) return;
        loggingIn = true;
        showLoadingProgress();
        App.retrofit.create(AccountApi.class).login(new LoginBean().toMap()).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                loggingIn = false;
                dismissLoadingProgress();
                Account account = response.body();
                // A null body covers non-2xx replies as well as bodies that could not be parsed.
                if (account == null) {
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
                } else if (account.getCode() == 200 && account.data != null) {
                    App.myAccount = account;
                    // The account is kept both in memory and as JSON in SP before LogService
                    // starts and routing happens.
                    SPUtils.put(App.mContext, "save_my_account_data", JSON.toJSONString(App.myAccount));
                    LogService.start(LoginActivity.this);
                    LoginRouter.getInstance().routeAfterLogin(LoginActivity.this);
                } else if (account.getCode() == 1400 || account.getCode() == 1401) {
                    App.myAccount = account;
                    BanDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
                } else {
                    // The WeChat grant was refused; a new one is needed.
                    SPUtils.remove(App.mContext, "access_token");
                    ToastUtil.showToast(LoginActivity.this, account.getMsg());
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                loggingIn = false;
                dismissLoadingProgress();
                ToastUtil.showToast(LoginActivity.this, "无法连接，请检查网络");
            }
        });
    }
}
