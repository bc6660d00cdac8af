package com.talrera.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.talrera.module.app.App;
import com.talrera.voicebroadcast.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;

/**
 * WeChat's reply, given as the WeChat app gives it: through the SDK's message channel, an intent
 * to <package>.wxapi.WXEntryActivity carrying the response's bundle (resp.toBundle).
 */
public final class Wechat {
    private Wechat() {
    }

    /** Sends resp and returns the WXEntryActivity that takes it. */
    public static WXEntryActivity reply(BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.mContext.getPackageName();
        args.content = "weixin://sendresp?appid=";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(App.mContext, args);
        Intent intent = shadowOf(App.app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
