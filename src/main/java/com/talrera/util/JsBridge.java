/*
 * Methods marked @JavascriptInterface are exposed to a WebView's JavaScript and act on one
 * BaseActivity. share forwards its argument to the WebCallListener set through setCallback. The
 * poster, copy, sign and navigation methods act on the activity directly.
 */
package com.talrera.util;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.lib.utils.Md5;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.SharePosterHelper;
import com.talrera.module.main.WebViewActivity;

public class JsBridge {

	private BaseActivity activity;
	private WebCallListener callback;

	public JsBridge(BaseActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void share(String callbackId) {
		dispatchShare(callbackId);
	}

	@JavascriptInterface
	public void sharePoster(String shareInfo){
		ShareBuilder share = null;
		// Only strings starting with "{" are parsed as JSON into ShareBuilder. Null or any other
		// input shows nothing.
		if ( shareInfo != null && shareInfo.startsWith("{")) {
			share = new Gson().fromJson(shareInfo, ShareBuilder.class);
		}
		if(share != null){
			SharePosterHelper.getInstance().createPosterDialog(share).showAllowingLoss(activity.getSupportFragmentManager(), "");
		}
	}

	@JavascriptInterface
	public void shareCopywriting(String text) {
		//复制文案到剪切板
		DateUtils.copyText(activity,text);
		// The text is copied before this check, so it stays on the clipboard even when the app is
		// missing. The fixed external app's launcher activity is then started in its own task
		// because of FLAG_ACTIVITY_NEW_TASK.
		if(ShareHelper.isWechatInstalled(activity, true)) {
			//跳转到微信
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			activity.startActivity(intent);
		}
	}

	//获取sign字符串
	@JavascriptInterface
	public String getSign(String str) {
		// Signs by appending a fixed "&key=" suffix to the input and hashing the result with
		// Md5.encode.
		String sign = Md5.encode(str + "&key=YOUR_SIGN_KEY");
		return sign;
	}

	@JavascriptInterface
	public void goToWebView(String paramsString) {
		WebViewActivity.toWebView(activity, paramsString);
	}

	private void dispatchShare(String params) {
		if (callback != null) callback.webCallAndroid(params);
	}

	public void setCallback(WebCallListener callback) {
		this.callback = callback;
	}

	public interface WebCallListener {
		void webCallAndroid(String params);
	}
}
