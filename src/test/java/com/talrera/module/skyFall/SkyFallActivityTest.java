/*
 * Tests SkyFallActivity, opened with wealthType and wealthId extras, against the economic and
 * gamehall replies that data() registers. open builds the activity and waits for two rows in
 * shyfall_rcyc. buy taps the first row's button, waits until the fragment tagged pay has a view,
 * checks its price and picks Alipay. After that, cancelledPaymentAndRefresh expects a
 * MessageDialog and no credit. paidIsCreditedOnceTheOrderQueryConfirms runs with PaidPayTask
 * shadowing the Alipay SDK classes and expects the charge/queryOrder amount of 166 as the new
 * balance.
 */
package com.talrera.module.skyFall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PaidPayTask;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.common.MessageDialog;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Welfare packages: the lists, buying with the pay sheet, cancel and refresh. */
@RunWith(RobolectricTestRunner.class)
public class SkyFallActivityTest {

    @Rule
    public Backend backend = new Backend();

    private SkyFallActivity activity;
    private RecyclerView list;

    @Before
    public void data() throws Exception {
        Idle.signIn();
        backend.put("economic", "coupon/getChargeCoupons", "{\"code\":200,\"data\":{\"charge_coupon\":[]}}");
        // Two packages: s6 with chargeStatus 0 and a bonus of 6, and s30 with chargeStatus 1.
        // listsOfPackages treats status 1 as already bought.
        backend.ok("gamehall", "wealth/initWealthPage", "{\"purchaseItems\":["
                + "{\"productId\":\"s6\",\"rmb\":\"6\",\"amount\":\"60\",\"awardAmount\":\"6\",\"desc\":\"仅限一次\",\"chargeStatus\":0},"
                + "{\"productId\":\"s30\",\"rmb\":\"30\",\"amount\":\"300\",\"awardAmount\":\"0\",\"desc\":\"\",\"chargeStatus\":1}]}");
        // The order reply and the order query reply. The query's amount of 166 is the balance the
        // paid test waits for.
        backend.put("economic", "charge/alipay/createOrder", "{\"code\":200,\"data\":{\"ordersign\":\"a\",\"out_trade_no\":\"f1\"}}");
        backend.put("economic", "charge/queryOrder", "{\"code\":200,\"data\":{\"amount\":\"166\"}}");
    }

    private void open(int wealthType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkyFallActivity.class)
                .putExtra("wealthType", wealthType).putExtra("wealthId", "w1");
        activity = Robolectric.buildActivity(SkyFallActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.shyfall_rcyc);
        // Two children means both packages are bound and laid out.
        Idle.until(() -> list.getChildCount() == 2);
    }

    private static View withText(View v, String text) {
        // Depth first: returns the first TextView whose whole text equals text, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private DialogFragment sheet() {
        // Null when no fragment carries the pay tag. The cast fails if the tagged fragment is not
        // a DialogFragment.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pay");
    }

    private MessageDialog retention() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) return (MessageDialog) f;
        }
        return null;
    }

    private void buy() throws Exception {
        list.getChildAt(0).findViewById(R.id.item_sky_btn).performClick();
        Idle.until(() -> sheet() != null && sheet().getView() != null);
        // ¥6 confirms that the sheet is for the first package, s6.
        assertEquals("¥6", ((TextView) sheet().getView().findViewById(R.id.tv_rmb)).getText().toString());
        sheet().getView().findViewById(R.id.rl_alipay).performClick();
    }

    @Test
    public void listsOfPackages() throws Exception {
        open(0);
        // wealthType 0 titles the screen 新玩家福利, and wealthType 1 titles it 天降福利.
        assertNotNull(withText(activity.getWindow().getDecorView(), "新玩家福利"));
        // The row text combines amount and awardAmount: 60 and 6 give 充60币送6币, while an
        // awardAmount of 0 leaves just 充300币.
        assertNotNull(withText(list.getChildAt(0), "充60币送6币"));
        assertNotNull(withText(list.getChildAt(1), "充300币"));
        // A package already bought opens nothing.
        list.getChildAt(1).performClick();
        Idle.run(50);
        assertNull(sheet());

        // open builds a second activity. The first one is never destroyed by this test.
        open(1);
        assertNotNull(withText(activity.getWindow().getDecorView(), "天降福利"));
    }

    /** The Alipay stand-in answers cancelled: nothing credited, the retention dialog, then refresh. */
    @Test
    public void cancelledPaymentAndRefresh() throws Exception {
        open(0);
        buy();
        Idle.until(() -> retention() != null);
        // 100 is the balance left by Idle.signIn. It must not change when the payment is not made.
        assertEquals("100", App.myAccount.data.amount);
        // Posting 2001 on the EventBus closes the retention dialog.
        EventBus.getDefault().post(2001);
        Idle.run(50);
        assertNull(retention());

        // The refreshed page has no packages, so an empty list shows that the reload really
        // happened.
        backend.ok("gamehall", "wealth/initWealthPage", "{\"purchaseItems\":[]}");
        // MsgEvent 2017 makes the screen request initWealthPage again.
        EventBus.getDefault().post(MsgEvent.obtain(2017));
        Idle.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidIsCreditedOnceTheOrderQueryConfirms() throws Exception {
        open(0);
        buy();
        // Polls because the credit arrives only after the order query answers.
        Idle.until(() -> "166".equals(App.myAccount.data.amount));
        assertTrue(ShadowToast.showedToast("支付成功"));
    }
}
