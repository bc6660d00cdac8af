/*
 * Builds the mall tab's WebView in code, with JavaScript, DOM storage and, under a BaseActivity,
 * the same bridge name as WebViewActivity, then loads the "url" argument or the mall address.
 * Bridge calls reuse WebViewActivity.sharePage, and handleBackPressed lets the host pop page
 * history. onDestroyView destroys the view and clears the field, so later calls see null and do
 * nothing.
 */
package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.JsBridge;

/**
 * 商城 tab: the points-mall H5 page (the argument "url" when given). HomeActivity lets it take
 * the back key first, to walk the page history.
 */
public class WebViewFragment extends Fragment implements JsBridge.WebCallListener {

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The bridge needs a BaseActivity. Under any other host no bridge is added, so the cast in
        // webCallAndroid is only reached under a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            JsBridge bridge = new JsBridge((BaseActivity) getActivity());
            bridge.setCallback(this);
            webView.addJavascriptInterface(bridge, WebViewActivity.JS_NAME);
        }
        String url = getArguments() == null ? null : getArguments().getString("url");
        // Missing arguments and a missing "url" key both fall back to the points-mall page; an
        // empty string is loaded as given.
        webView.loadUrl(url == null ? AppConfig.POINTS_MALL_H5 : url);
        return webView;
    }

    @Override
    public void webCallAndroid(String params) {
        if (webView != null) WebViewActivity.sharePage((BaseActivity) getActivity(), webView);
    }

    /**
     * @return true when the page went one step back, false when there is nothing to go back to
     */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}
