/*
 * Robolectric tests of the login screen and WeChat login. Its buttons open phone login, or show a
 * toast when WeChat is missing. wechatLogin drives a WeChat auth reply through WXEntryActivity
 * with the token and login replies stubbed. The reply's last_login_time picks the outcome: 0 leads
 * to phone binding and a real time leads to home. A code that WeChat refuses shows a failure toast
 * and saves no token.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrera.module.app.App;
import com.talrera.module.race.Sent;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.testing.Wechat;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;
import com.talrera.voicebroadcast.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void phoneLoginOpensAndWechatNeedsTheApp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_phone_login).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_wx_login).performClick();
        // No WeChat client is installed under Robolectric, so the WeChat button only shows a
        // toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Login shown, WeChat in front, its reply given to WXEntryActivity, login in front again. */
    private Intent wechatLogin(long lastLoginTime) throws Exception {
        // The WeChat token endpoint and the app login are both stubbed. lastLoginTime is placed
        // into the login reply, so one helper covers both new and known users.
        backend.put("wechat", "sns/oauth2/access_token", "{\"access_token\":\"AT1\",\"expires_in\":7200,\"openid\":\"OID1\"}")
                .ok("main", "userController/login", "{\"user_id\":\"7\",\"sid\":\"s7\",\"token\":\"t7\",\"last_login_time\":" + lastLoginTime + "}");
        // Login is paused to stand for WeChat being in front. It is resumed once WXEntryActivity
        // finishes, and the next intent is then read from the login activity.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup().pause();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "C1";
        granted.state = "login";
        WXEntryActivity entry = Wechat.reply(granted);
        Idle.until(entry::isFinishing);
        login.resume();
        Idle.until(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        return shadowOf(login.get()).getNextStartedActivity();
    }

    @Test
    public void aWechatLoginReplyBindsANewUsersPhoneAndTakesAKnownUserHome() throws Exception {
        // Starts recording outgoing requests, so the token and login calls can be checked for
        // their parameters.
        Sent.record();
        Intent bind = wechatLogin(0);
        assertEquals(PhoneLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("bind", false));
        assertTrue(Sent.has("/wechat/sns/oauth2/access_token", "code=C1", "grant_type=authorization_code"));
        assertTrue(Sent.has("/main/userController/login", "access_token=AT1", "openid=OID1"));
        assertTrue(((String) SPUtils.get(App.mContext, "save_my_account_data", "")).contains("s7"));
        // Removed before the second run, so it starts without a saved access token.
        SPUtils.remove(App.mContext, "access_token");
        assertEquals(HomeActivity.class.getName(), wechatLogin(1700000000).getComponent().getClassName());
    }

    @Test
    public void aCodeThatWechatRefusesSignsNobodyIn() throws Exception {
        // WeChat answers with an errcode. The entry activity finishes, shows the failure toast,
        // and access_token stays empty.
        backend.put("wechat", "sns/oauth2/access_token", "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "C2";
        WXEntryActivity entry = Wechat.reply(granted);
        Idle.until(entry::isFinishing);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(App.mContext, "access_token", ""));
    }
}
