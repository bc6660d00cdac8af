package com.talrera.common.share.core;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Checks of the share platforms.
 */
public class ShareHelper {

    /** Whether the WeChat app is installed; when not and toast is set, the user is told so. */
    public static boolean isWechatInstalled(Context context, boolean toast) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareManager.getInstance().getConfig("wechat").getAppid());
        boolean installed = api.isWXAppInstalled();
        if (!installed && toast) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
        return installed;
    }
}
