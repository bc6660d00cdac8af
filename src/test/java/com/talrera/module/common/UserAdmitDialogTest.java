/*
 * Shows UserAdmitDialog and walks its consent flow. The first clickable span in the terms text
 * starts an activity carrying the privacy URL as its url extra. Declining only toasts and keeps
 * the dialog open. Agreeing stores user_admit as true in SPUtils and removes the dialog.
 * ShadowLooper.idleMainLooper runs the pending main-thread work after each step so that the next
 * check sees its effect.
 */
package com.talrera.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserAdmitDialogTest {

    @Test
    public void linksOpenTheTermsAndOnlyAgreeingCloses() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserAdmitDialog d = UserAdmitDialog.newInstance();
        d.show(a.getSupportFragmentManager(), "admit");
        ShadowLooper.idleMainLooper();
        android.widget.TextView text = d.getView().findViewById(R.id.tv_xieyi);
        android.text.Spanned sp = (android.text.Spanned) text.getText();
        android.text.style.ClickableSpan[] links = sp.getSpans(0, sp.length(), android.text.style.ClickableSpan.class);
        // Calls the span's onClick directly, as a tap on the linked text would.
        links[0].onClick(text);
        assertEquals(AppConfig.USERPRIVACY_URL, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        d.getView().findViewById(R.id.tv_not_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.policy_not_agree), ShadowToast.getTextOfLatestToast());
        // Declining leaves the dialog added.
        assertTrue(d.isAdded());
        d.getView().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue((Boolean) SPUtils.get(App.mContext, "user_admit", false));
        assertTrue(!d.isAdded());
    }
}
