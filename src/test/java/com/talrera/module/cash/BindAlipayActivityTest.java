/*
 * Robolectric tests of BindAlipayActivity against the Backend rule's stubbed replies. The first
 * puts an Alipay account on the signed-in user before the screen is built, then checks that the
 * fields show it locked and that there is no submit button. The second submits three times: with
 * an empty form, against a server error and on success. It checks the toasts, the field state, the
 * activity result and the stored account.
 */
package com.talrera.module.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.talrera.bean.bean.AlipayAccount;
import com.talrera.module.app.App;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bind Alipay: a bound account is shown read-only; binding checks the fields and the reply. */
@RunWith(RobolectricTestRunner.class)
public class BindAlipayActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void boundAccountIsReadOnly() {
        Idle.signIn();
        AlipayAccount bound = new AlipayAccount();
        bound.setAlipay("a@b.cn");
        bound.setName("张三");
        // Set before buildActivity so that creation already sees a bound account.
        App.myAccount.data.alipayAccount = bound;
        BindAlipayActivity activity = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.et_acount);
        assertEquals("a@b.cn", account.getText().toString());
        assertFalse(account.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.bn_commit).getVisibility());
    }

    @Test
    public void bind() throws Exception {
        Idle.signIn();
        BindAlipayActivity activity = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.et_acount);
        EditText name = activity.findViewById(R.id.et_name);
        // With both fields empty, the first check, on the account field, answers with its toast.
        activity.findViewById(R.id.bn_commit).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        // Idles so the next performClick is accepted; clicks that follow too closely are ignored.
        Idle.run(50);

        account.setText("a@b.cn");
        name.setText("张三");
        // put sets the whole reply body, here code 500 with its msg, whereas ok below supplies
        // only the data part of a success reply.
        backend.put("main", "sys/api/bindingAlipay", "{\"code\":500,\"msg\":\"账号有误\",\"data\":null}");
        activity.findViewById(R.id.bn_commit).performClick();
        Idle.until(() -> "账号有误".equals(ShadowToast.getTextOfLatestToast()));
        // On a failed bind the screen stays open and the field stays editable for another try.
        assertFalse(activity.isFinishing());
        assertTrue(account.isEnabled());

        // A null data part is enough for the bind to count as successful.
        backend.ok("main", "sys/api/bindingAlipay", "null");
        activity.findViewById(R.id.bn_commit).performClick();
        Idle.until(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The bound account goes back to the caller under the extra "ali", and App.myAccount is
        // updated as well.
        AlipayAccount sent = (AlipayAccount) shadowOf(activity).getResultIntent().getSerializableExtra("ali");
        assertEquals("a@b.cn", sent.getAlipay());
        assertEquals("张三", App.myAccount.data.alipayAccount.getName());
    }
}
