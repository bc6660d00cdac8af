/*
 * Tests VipActivity for a non-VIP user against replies for myInfo, vip/getVipInfo, order creation
 * and charge/queryProductOrder. data() builds the activity and waits for the two benefit rows.
 * payPick opens the pay dialog from v_pay, checks its price and title, waits past the click
 * throttle and taps a payment row. Without a Config the account stays non-VIP. With PaidPayTask
 * shadowing the Alipay SDK, the order query's reply turns the price button into a renewal and
 * shows the end time.
 */
package com.talrera.module.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PaidPayTask;
import com.talrera.module.app.App;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP: status, price and benefits; buying up to the pay pick; a paid order counts once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Rule
    public Backend backend = new Backend();

    private ActivityController<VipActivity> controller;
    private VipActivity activity;

    @Before
    public void data() throws Exception {
        Idle.signIn();
        backend.ok("main", "userController/myInfo", "{\"vip\":0,\"vip_expiry_time\":0}");
        // now_price 18 and expire_time 2592000 seconds, which is 30 days of 86400, give 开通
        // ¥18/30天. Each detail splits at #, so 每月包邮#2次 shows 2次 in the express dialog.
        backend.ok("economic", "vip/getVipInfo", "{\"original_price\":\"30\",\"discount\":1,\"expire_time\":2592000,"
                + "\"now_price\":\"18\",\"vip_id\":\"v1\",\"powers\":["
                + "{\"id\":1,\"name\":\"充值加赠\",\"icon\":\"\",\"details\":[\"充100元#送10元\",\"充200元#送30元\"]},"
                + "{\"id\":2,\"name\":\"包邮\",\"icon\":\"\",\"details\":[\"每月包邮#2次\"]}]}");
        backend.put("economic", "charge/alipay/createOrder", "{\"code\":200,\"data\":{\"ordersign\":\"a\",\"out_trade_no\":\"v9\"}}");
        // Only the paid test reaches this query. Once it answers, the button reads 续费 and
        // tv_end_time shows.
        backend.ok("economic", "charge/queryProductOrder", "{\"expiryTime\":4102444800}");
        controller = Robolectric.buildActivity(VipActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Two children means both powers are bound and laid out.
        Idle.until(() -> list.getChildCount() == 2);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the pay pick and taps one of its rows (R.id.ll_wx or R.id.ll_alipay). */
    private Dialog payPick(int row) throws Exception {
        activity.findViewById(R.id.v_pay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pick dialog repeats now_price 18 as ¥18.
        assertEquals("¥18", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("购买VIP", ((TextView) dialog.findViewById(R.id.tv_order_info)).getText().toString());
        Idle.run(600); // taps closer than the fast-click guard are dropped
        dialog.findViewById(row).performClick();
        return dialog;
    }

    @Test
    public void statusPriceAndBenefits() throws Exception {
        assertEquals("小明", text(R.id.tv_name));
        assertEquals("开通 ¥18/30天", text(R.id.tv_rmb));
        // With a discount the old price shows. A non-VIP has no end time, so tv_end_time stays
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_old_price).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_end_time).getVisibility());

        RecyclerView list = activity.findViewById(R.id.rv);
        // Row 0 (power id 1) opens VipChargeDialog, and row 1 (power id 2) opens VipExpressDialog.
        list.getChildAt(0).findViewById(R.id.tv_detail).performClick();
        Idle.run(50);
        assertTrue(shown() instanceof VipChargeDialog);
        list.getChildAt(1).findViewById(R.id.tv_detail).performClick();
        Idle.run(50);
        Fragment express = shown();
        assertTrue(express instanceof VipExpressDialog);
        assertEquals("2次", ((TextView) express.getView().findViewById(R.id.tv_count)).getText().toString());
        express.getView().findViewById(R.id.close).performClick();
        Idle.run(50);
        // isAdded false shows that close removed the fragment, not just hid its view.
        assertFalse(express.isAdded());
    }

    /** Open while the screen is recreated, e.g. on rotation, a benefit's dialog comes back with its text. */
    @Test
    public void benefitDialogSurvivesRecreation() throws Exception {
        ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.tv_detail).performClick();
        Idle.run(50);
        // recreate destroys and rebuilds the activity, so the activity field must be read again
        // before shown() looks at its fragments.
        controller.recreate();
        activity = controller.get();
        Idle.run(50);
        assertEquals("2次", ((TextView) shown().getView().findViewById(R.id.tv_count)).getText().toString());
    }

    private Fragment shown() {
        java.util.List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the newest dialog. This throws on an
        // empty list.
        return all.get(all.size() - 1);
    }

    /** No WeChat app: refused. The Alipay stand-in answers unpaid: VIP stays as it was. */
    @Test
    public void unpaidChangesNothing() throws Exception {
        payPick(R.id.ll_wx);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Idle.run(600);
        // The pick dialog is still the latest one after the refusal, so its Alipay row is tapped
        // after another throttle wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay).performClick();
        Idle.run(1000);
        // Both the price text and isvip 0 show that the unpaid order changed nothing.
        assertEquals("开通 ¥18/30天", text(R.id.tv_rmb));
        assertEquals(0, App.myAccount.data.isvip);
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidIsShownOnceTheOrderQueryConfirms() throws Exception {
        payPick(R.id.ll_alipay);
        // 续费 replaces 开通 only once the order query has confirmed the order.
        Idle.until(() -> "续费 ¥18/30天".equals(text(R.id.tv_rmb)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_end_time).getVisibility());
        assertEquals(1, App.myAccount.data.isvip);
    }
}
