/*
 * Drives the gold-to-coins screen through three outcomes on one activity. An empty amount is
 * rejected with a toast. A convertCoins refusal shows the server message and keeps the page open.
 * An accepted conversion toasts success and finishes with RESULT_OK, the result that
 * BuyActivityTest feeds back to reload the balance.
 */
package com.talrera.module.coin.buycoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Gold to coins: the amount is checked, a refusal keeps the page, a conversion closes it with OK. */
@RunWith(RobolectricTestRunner.class)
public class GoldConvertActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void convert() throws Exception {
        Idle.signIn();
        GoldConvertActivity activity = Robolectric.buildActivity(GoldConvertActivity.class).setup().get();
        // No amount has been typed yet.
        activity.findViewById(R.id.bn_convert).performClick();
        assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_count)).setText("100");
        // The server's refusal message becomes the toast, and the page stays open.
        backend.put("economic", "amountController/api/convertCoins", "{\"code\":500,\"msg\":\"金豆不足\",\"data\":null}");
        activity.findViewById(R.id.bn_convert).performClick();
        Idle.until(() -> "金豆不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // An ok answer whose payload is null still counts as a successful conversion.
        backend.ok("economic", "amountController/api/convertCoins", "null");
        activity.findViewById(R.id.bn_convert).performClick();
        Idle.until(activity::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
