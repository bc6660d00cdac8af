/*
 * Hosts one H5 page in a WebView: toWebView puts the address in the "url" extra, and initView
 * builds the view, hooks the title and the JS bridge, then loads that address. A bridge call lands
 * in webCallAndroid, which hands the page to sharePage; WebViewFragment reuses both sharePage and
 * JS_NAME. The back key and the back icon both go through onBackPressed, which pops page history
 * before leaving, and onDestroy releases the WebView.
 */
package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.SharePosterHelper;
import com.talrera.util.JsBridge;
import com.talrera.util.ShareBuilder;
import com.talrera.voicebroadcast.R;

/**
 * 网页: shows an H5 page given by the extra "url", with the page's title in the title bar and
 * the app's JS bridge. Back walks the page history first.
 */
public class WebViewActivity extends BaseActivity implements JsBridge.WebCallListener {

    /** Name under which H5 pages reach {@link JsBridge}. */
    public static final String JS_NAME = "android";

    private WebView webView;
    private TextView tvTitle;

    public static void toWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        webView = findViewById(R.id.webview);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        JsBridge bridge = new JsBridge(this);
        bridge.setCallback(this);
        // Page scripts reach the bridge as the global object "android", and its callback routes
        // their calls to webCallAndroid.
        webView.addJavascriptInterface(bridge, JS_NAME);

        String url = getIntent().getStringExtra("url");
        // With no "url" extra, or an empty one, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    public void webCallAndroid(String params) {
        sharePage(this, webView);
    }

    /** A page's share call (made off the main thread): the app's share panel for that page. */
    static void sharePage(BaseActivity activity, WebView page) {
        // Title and address are read inside post, on the view's thread, when the share panel is
        // built rather than when the bridge call arrived.
        page.post(() -> {
            ShareBuilder share = new ShareBuilder();
            share.setTitle(page.getTitle());
            share.setUrl(page.getUrl());
            SharePosterHelper.getInstance().createPosterDialog(share).showAllowingLoss(activity.getSupportFragmentManager(), "");
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
