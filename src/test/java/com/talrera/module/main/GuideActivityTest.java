/*
 * A Robolectric test of the guide's last page. go() jumps to the third of three pages, taps
 * whichever Go button is visible, and returns the intent the finishing guide started. The test
 * expects that intent to lead to login with no account, and to home, flagged as coming from the
 * welcome screen, once signed in.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.talrera.module.app.App;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** Swipes to the last page and taps its Go. */
    private static Intent go() throws InterruptedException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        Idle.run(50);
        // ViewPager keeps neighbouring pages as children in no fixed order, and the child index
        // does not match the page index, so every child is checked and only a visible Go button is
        // clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.btn_go);
            if (go.getVisibility() == View.VISIBLE) go.performClick();
        }
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void goOpensLoginWithoutASessionElseHome() throws Exception {
        App.myAccount = null;
        assertEquals(LoginActivity.class.getName(), go().getComponent().getClassName());
        Idle.signIn();
        Intent home = go();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("from_welcome_activity", false));
    }
}
