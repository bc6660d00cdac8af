/*
 * Follows WelcomeActivity's routing: the consent dialog on first start, then GuideActivity,
 * LoginActivity or HomeActivity depending on saved flags and the session, and no route while
 * version.xml says maintain is 1. What the screen loads ends up in statics (App.newSwitchInfoBean,
 * App.isMaintain, MyContext.mHomeAnimation) and in a sticky EventBus event, so reset clears them
 * after each test; otherwise a later test would see them.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.UserAdmitDialog;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void reset() {
        App.newSwitchInfoBean = null;
        App.isMaintain = false;
        MyContext.mHomeAnimation = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Gives the welcome screen 500 ms to route, then returns the started intent, or null when it
     * stayed.
     */
    private static Intent next(WelcomeActivity welcome) throws InterruptedException {
        HomeTesting.pass(500);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void aFirstStartGoesOnOnlyAfterConsent() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With UserAdmit not saved, the consent dialog is added under the tag admit.
        UserAdmitDialog admit = (UserAdmitDialog) welcome.getSupportFragmentManager().findFragmentByTag("admit");
        admit.getView().findViewById(R.id.tv_not_agree).performClick();
        // Declining starts nothing and leaves the dialog in place.
        assertNull(next(welcome));
        assertTrue(admit.isAdded());
        admit.getView().findViewById(R.id.tv_agree).performClick();
        // Agreeing goes on to GuideActivity, since GUIDE_SHOWN is not saved.
        assertEquals(GuideActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    @Test
    public void loadsWhatHomeReadsThenOpensHome() throws Exception {
        SPUtils.put(App.mContext, MyConstants.UserAdmit, true);
        HomeTesting.standIn(backend);
        backend.put("main", "sys/version.xml", "<version><newestVersion>2.0</newestVersion><maintain>0</maintain></version>");
        Idle.signIn();
        // With consent, a session and GUIDE_SHOWN all saved, the route is HomeActivity.
        SPUtils.put(App.mContext, WelcomeActivity.GUIDE_SHOWN, true);
        Intent home = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("from_welcome_activity", false));
        // Welcome has to leave the loaded switch and animation data in App.newSwitchInfoBean and
        // MyContext.mHomeAnimation before Home opens.
        assertEquals("mall", App.newSwitchInfoBean.getControl().get(1));
        assertEquals("normal", MyContext.mHomeAnimation.speed);
        // The version reply is posted as a sticky MsgEvent with what 1008, so a subscriber that
        // registers later still receives it.
        MsgEvent update = EventBus.getDefault().getStickyEvent(MsgEvent.class);
        assertEquals(1008, update.what);
        assertEquals("2.0", ((Version) update.obj).newestVersion);
    }

    @Test
    public void routesByFirstRunAndSessionAndStaysUnderMaintenance() throws Exception {
        // Nothing to answer: the start goes on with the defaults.
        SPUtils.put(App.mContext, MyConstants.UserAdmit, true);
        // With no account, the first start goes to GuideActivity and the second to LoginActivity,
        // so the first run has to record that the guide was shown.
        App.myAccount = null;
        assertEquals(GuideActivity.class.getName(), next(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getComponent().getClassName());
        // With no switch reply registered, newSwitchInfoBean stays null.
        assertNull(App.newSwitchInfoBean);

        backend.put("main", "sys/version.xml", "<version><newestVersion>1.0</newestVersion><maintain>1</maintain></version>");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // maintain 1 stops the routing: nothing starts, App.isMaintain is set and the subtitle
        // shows the maintenance text.
        assertNull(next(welcome));
        assertTrue(App.isMaintain);
        assertEquals("服务器维护中，请稍后再来", ((TextView) welcome.findViewById(R.id.tv_welcome_sub)).getText().toString());
    }
}
