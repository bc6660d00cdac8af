/*
 * Signs in, stubs a phone login answered with code 1400, and logs in through PhoneLoginActivity
 * with a phone number and code typed in. It waits for the BanDialog in the activity's fragment
 * manager and taps its button, which only toasts because customer service is not logged in here.
 * It then cancels the dialog and checks that the saved account entry is gone from SPUtils.
 */
package com.talrera.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.talrera.module.app.App;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BanDialogTest {
    @Rule
    public Backend backend = new Backend();

    /** DIALOG-BAN: a phone login answered 1400 shows it; its button asks for customer service; cancelling signs out. */
    @Test
    public void bannedLogin() throws Exception {
        Idle.signIn();
        // Code 1400, with a user id and sid, is the answer that brings up the ban dialog instead
        // of a normal login.
        backend.put("main", "userController/phoneLogin", "{\"code\":1400,\"msg\":\"账号已封禁\",\"data\":{\"user_id\":\"1001\",\"sid\":\"s1\"}}");
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) a.findViewById(R.id.et_code)).setText("1234");
        Idle.run(20);
        a.findViewById(R.id.tv_login).performClick();
        Idle.until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BanDialog));
        BanDialog ban = (BanDialog) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BanDialog).findFirst().get();
        ban.getView().findViewById(R.id.positive).performClick();
        assertEquals("客服未登录，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Cancelling the dialog is what signs out, and that removes the stored account key checked
        // below.
        ban.getDialog().cancel();
        Idle.run(20);
        assertFalse(SPUtils.get(App.mContext).contains("save_my_account_data"));
    }
}
