/*
 * Robolectric tests of process start-up, the preference helper and sticky events. The first
 * re-runs App.onCreate on a signed-in preference store and checks the restored account and both
 * Retrofit base URLs. The second round-trips each value type through SPUtils. The third removes a
 * sticky event by posting a code-only copy.
 */
package com.talrera.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;

import de.greenrobot.event.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the process start restores, and the settings and event rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRestoresTheSavedAccountAndPointsAtThisMachine() {
        Idle.signIn();
        // Cleared so the asserts can pass only if onCreate reloads the account from the
        // preferences that Idle.signIn wrote.
        App.myAccount = null;
        // onCreate registers the application on the bus again, and EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("s1001", App.myAccount.data.sid);
        assertEquals("小明", App.myAccount.data.getNick());
        assertTrue(App.retrofit.baseUrl().host().equals("127.0.0.1"));
        assertTrue(AppConfig.fullRetrofit.baseUrl().toString().endsWith("/full/"));
    }

    @Test
    public void preferencesKeepTheirTypes() {
        SPUtils.put(App.mContext, "i", 3);
        SPUtils.put(App.mContext, "b", true);
        SPUtils.put(App.mContext, "s", "x");
        SPUtils.put(App.mContext, "l", 5L);
        assertEquals(3, SPUtils.get(App.mContext, "i", 0));
        assertEquals(true, SPUtils.get(App.mContext, "b", false));
        assertEquals("x", SPUtils.get(App.mContext, "s", ""));
        assertEquals(5L, SPUtils.get(App.mContext, "l", 0L));
        // A missing key returns the default passed in, with that default's type.
        assertEquals("d", SPUtils.get(App.mContext, "missing", "d"));
        SPUtils.remove(App.mContext, "s");
        assertEquals("", SPUtils.get(App.mContext, "s", ""));
    }

    @Test
    public void aStickyEventIsRemovedByItsCode() {
        EventBus.getDefault().postSticky(MsgEvent.obtain(1008, "v2"));
        // removeStickyEvent removes only an equal event, so this passes only if MsgEvent equality
        // rests on the code, 1008, and ignores the payload "v2".
        EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(1008));
        assertNull(EventBus.getDefault().getStickyEvent(MsgEvent.class));
    }
}
