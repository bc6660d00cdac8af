/*
 * Exercises PhoneLoginActivity with replies registered on the Backend rule: a code request
 * followed by login that ends on HomeActivity with the session saved, a 5002 reply that only shows
 * a toast, a 1400 reply that shows a BanDialog and starts nothing, and a bind mode that saves the
 * typed phone. Every screen is built through typed, which reopens ButterKnife's click gate, waits
 * out the login button's 500 ms guard and fills the phone and code fields.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talrera.module.app.App;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Returns a new login screen with the same phone and code typed in; the intent picks the mode,
     * empty for login and bind=true for binding.
     */
    private static PhoneLoginActivity typed(Intent intent) throws Exception {
        // ButterKnife ignores clicks until the main looper ran after the last one; an earlier
        // test's last click may have left it so.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null receiver.
        enabled.set(null, true);
        // The login button ignores a click within 500 ms of the last one.
        Thread.sleep(600);
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_code)).setText("1234");
        // A short idle after typing lets work posted by the setText calls run before any button is
        // tapped.
        Idle.run(20);
        return screen;
    }

    @Test
    public void aCodeThenLoginOpensHomeSignedIn() throws Exception {
        HomeTesting.standIn(backend);
        PhoneLoginActivity screen = typed(new Intent());
        screen.findViewById(R.id.tv_code).performClick();
        // Login is tapped only after the code request's toast, so the code request has finished
        // first.
        Idle.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        Idle.run(20);
        screen.findViewById(R.id.tv_login).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The session has to reach both App.myAccount and the account string saved under
        // save_my_account_data.
        assertEquals("sid10086", App.myAccount.data.sid);
        assertTrue(((String) SPUtils.get(App.mContext, "save_my_account_data", "")).contains("sid10086"));
    }

    @Test
    public void aWrongCodeOrABannedAccountStays() throws Exception {
        backend.put("main", "userController/phoneLogin", "{\"code\":5002,\"msg\":\"验证码错误\",\"data\":null}");
        PhoneLoginActivity screen = typed(new Intent());
        screen.findViewById(R.id.tv_login).performClick();
        // The wait accepts any toast; the check then expects the app's own wording, not the
        // reply's msg.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast());

        // Registering the same path again replaces the reply for the second screen.
        backend.put("main", "userController/phoneLogin", "{\"code\":1400,\"msg\":\"封号\",\"data\":{\"user_id\":\"9\"}}");
        PhoneLoginActivity banned = typed(new Intent());
        banned.findViewById(R.id.tv_login).performClick();
        // A 1400 reply is expected to add a BanDialog and to start no activity.
        Idle.until(() -> banned.getSupportFragmentManager().getFragments().size() > 0);
        assertNotNull(banned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.talrera.module.common.BanDialog).findFirst().orElse(null));
        assertEquals(null, shadowOf(banned).getNextStartedActivity());
    }

    @Test
    public void aNewUserBindsAPhoneOrSkips() throws Exception {
        backend.ok("main", "userController/api/bindingphone", "{}");
        // The account returned by signIn is changed in place before typed builds the screen, so
        // the screen reads last_login_time 0 when it is created.
        Idle.signIn().data.last_login_time = 0;
        PhoneLoginActivity bind = typed(new Intent().putExtra("bind", true));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.jump).getVisibility());
        bind.findViewById(R.id.tv_login).performClick();
        Idle.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // After binding, the typed phone is written into App.myAccount.
        assertEquals("13800000000", App.myAccount.data.phone);
    }
}
