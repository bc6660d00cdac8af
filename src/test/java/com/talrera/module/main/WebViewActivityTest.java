/*
 * Checks WebViewActivity opened both through its toWebView helper and by a direct intent with a
 * url extra, then calls its JsBridge the way a page script would. A goToWebView call is expected
 * to start another WebViewActivity with the new url, and share to add a ShareDialog whose builder
 * argument names the current page.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsThePageAndItsScriptsOpenAnother() {
        Idle.signIn();
        WebViewActivity.toWebView(RuntimeEnvironment.getApplication(), "https://h5.example/act");
        // toWebView is given the application context, so the started intent is read from the
        // application's shadow.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, sent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://h5.example/act", shadowOf(view).getLastLoadedUrl());
        // The bridge is the object the activity registered under JS_NAME; calling its methods from
        // Java does what a page script calling them would.
        com.talrera.util.JsBridge js = (com.talrera.util.JsBridge) shadowOf(view).getJavascriptInterface(WebViewActivity.JS_NAME);
        js.goToWebView("https://h5.example/rules");
        assertEquals("https://h5.example/rules", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aPagesShareCallOpensTheShareOfThatPage() {
        Idle.signIn();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://h5.example/act")).setup().get();
        WebView view = web.findViewById(R.id.webview);
        ((com.talrera.util.JsBridge) shadowOf(view).getJavascriptInterface(WebViewActivity.JS_NAME)).share("cb1");
        // Idling the main looper runs whatever share posted, so the dialog fragment is added
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShareDialog share = (ShareDialog) web.getSupportFragmentManager().getFragments().get(0);
        assertTrue(share.getArguments().getString("builder").contains("https://h5.example/act"));
        assertEquals("微信好友", ((TextView) ((ViewGroup) ((ViewGroup) share.getView()).getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
