/*
 * Opens the recharge screen over canned economic and main answers and drives its fragment: the
 * balance and coupon lines, the package list, and the pay sheet for Alipay, WeChat and Huawei. It
 * also covers the retention and share dialogs, the links to other screens, and refreshes posted on
 * EventBus. Every test starts from data(), which signs in and stubs all endpoints, then open(),
 * which builds the activity, keeps its fragment from the frame and waits for the two common
 * packages. The helpers reach views through that fragment, the pay sheet by its "pay" tag and
 * dialogs through the fragment's child manager, so open() must run before any of them.
 */
package com.talrera.module.coin.buycoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PaidPayTask;
import com.talrera.bean.EventTypes;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.substitute.SubstituteActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge screen: balance, coupons, packages, paying, cancel, leaving. */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open(); the view helpers read through fragment, so they need open() first.
     */
    private BuyActivity activity;
    private Fragment fragment;

    @Before
    public void data() throws Exception {
        Idle.signIn();
        // A pointcard of 120 is what shows as "120 金币" and lands in App.myAccount.data.amount.
        backend.put("economic", "charge/getBalance", "{\"code\":200,\"data\":{\"pointcard\":120,\"invitingAwards\":50}}");
        // One charge coupon, so the explain line reads 1张优惠券可用 and rv_card holds one item.
        backend.put("economic", "coupon/getChargeCoupons", "{\"code\":200,\"data\":{\"charge_coupon\":"
                + "[{\"id\":7,\"coupon_id\":70,\"type\":\"charge\",\"name\":\"充值券\",\"condition\":1000,\"extra\":20}]}}");
        // The two common packages fill rv_buy, which is what open() waits on; the single activity
        // package is not counted there.
        backend.ok("economic", "charge/getPurchaseList", "{\"commonList\":["
                + "{\"productId\":\"p6\",\"rmb\":\"6\",\"amount\":\"60\",\"desc\":\"\"},"
                + "{\"productId\":\"p30\",\"rmb\":\"30\",\"amount\":\"300\",\"desc\":\"多送30\"}],"
                + "\"activityList\":[{\"productId\":\"c1\",\"rmb\":\"68\",\"amount\":\"680\",\"awardAmount\":\"100\","
                + "\"buyTag\":\"限时\",\"color_value\":\"#FF5E00\"}]}");
        backend.put("economic", "charge/alipay/createOrder", "{\"code\":200,\"data\":{\"ordersign\":\"a='1'\",\"out_trade_no\":\"o1\"}}");
        // The default order query answers 420, so a confirmed payment moves the balance from 120
        // to 420.
        backend.put("economic", "charge/queryOrder", "{\"code\":200,\"data\":{\"amount\":\"420\"}}");
        backend.ok("main", "userController/myInfo", "{\"vip\":0}");
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Waits for the laid-out children as well as the adapter, because buy() clicks child 1
        // directly.
        Idle.until(() -> list(R.id.rv_buy).getAdapter().getItemCount() == 2 && list(R.id.rv_buy).getChildCount() == 2);
    }

    private RecyclerView list(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        fragment.getView().findViewById(id).performClick();
        Idle.run(50);
    }

    /** Taps package 1 (¥30) and then a pay row of the pay sheet. */
    private void buy(int payRow) throws Exception {
        list(R.id.rv_buy).getChildAt(1).performClick();
        // The sheet may not exist yet right after the tap, so this waits for both the fragment and
        // its view before tapping a pay row.
        Idle.until(() -> sheet() != null && sheet().getView() != null);
        sheet().getView().findViewById(payRow).performClick();
    }

    private DialogFragment sheet() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pay");
    }

    /**
     * Looks only in the fragment's child manager and returns the first MessageDialog found there,
     * or null when there is none.
     */
    private MessageDialog retention() {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) return (MessageDialog) f;
        }
        return null;
    }

    @Test
    public void showsBalanceCouponsAndPackages() throws Exception {
        open();
        assertEquals("120 金币", text(R.id.tv_balance_value));
        assertEquals("1张优惠券可用", text(R.id.tv_explain));
        assertEquals(1, list(R.id.rv_card).getAdapter().getItemCount());
        // The balance load also writes the amount into the shared account, as a string.
        assertEquals("120", App.myAccount.data.amount);
    }

    /** The Alipay stand-in answers cancelled: nothing is queried or credited; retention once. */
    @Test
    public void cancelledAlipayCreditsNothingAndShowsRetentionOnce() throws Exception {
        open();
        buy(R.id.rl_alipay);
        Idle.until(() -> retention() != null);
        // The balance and the shared account amount both stay at 120 after the cancel.
        assertEquals("120 金币", text(R.id.tv_balance_value));
        assertEquals("120", App.myAccount.data.amount);
        assertTrue(ShadowToast.showedToast("订单支付失败"));
        // Leaving the page (Integer 2001) closes the retention dialog.
        EventBus.getDefault().post(2001);
        Idle.run(50);
        assertNull(retention());
        // A second cancel only toasts.
        EventBus.getDefault().post(MsgEvent.obtain(2001));
        Idle.run(50);
        assertNull(retention());
        assertTrue(ShadowToast.showedToast("支付取消"));
    }

    /** A paid SDK answer counts only once the server's order query confirms it. */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidAlipayIsCreditedOnlyAfterTheOrderQuery() throws Exception {
        // The first query refuses with code 500, so the paid SDK answer alone must not move the
        // balance.
        backend.put("economic", "charge/queryOrder", "{\"code\":500,\"msg\":\"订单未支付\",\"data\":null}");
        open();
        buy(R.id.rl_alipay);
        // The server's msg is what the toast shows.
        Idle.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("120 金币", text(R.id.tv_balance_value));

        // Now the query confirms; the same open screen pays again through the same sheet.
        backend.put("economic", "charge/queryOrder", "{\"code\":200,\"data\":{\"amount\":\"420\"}}");
        buy(R.id.rl_alipay);
        Idle.until(() -> "420 金币".equals(text(R.id.tv_balance_value)));
        assertEquals("420", App.myAccount.data.amount);
        assertTrue(ShadowToast.showedToast("支付成功"));
    }

    /** WeChat: refused without the app; with it, the order is sent and only WeChat's answer is queried. */
    @Test
    public void weChatNeedsTheAppAndItsAnswerIsQueried() throws Exception {
        backend.put("economic", "charge/wxpay/createOrder", "{\"code\":200,\"data\":{\"partnerid\":\"1\",\"prepayid\":\"2\","
                + "\"packageValue\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"orderNum\":\"w1\"}}");
        open();
        buy(R.id.rl_wxpay);
        // With no WeChat package installed, the tap only toasts, and the sheet stays open for the
        // retry below.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // Registers a package under WeChat's package name in Robolectric's package manager so that
        // the install check passes.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        sheet().getView().findViewById(R.id.rl_wxpay).performClick();
        Idle.run(500);
        // Sending the order alone credits nothing.
        assertEquals("120 金币", text(R.id.tv_balance_value));
        // What WXPayEntryActivity posts when WeChat reports a payment.
        EventBus.getDefault().post(new EventTypes.WeiXinPaySuccess());
        // Only the posted WeChat answer leads to the order query, whose 420 then shows.
        Idle.until(() -> "420 金币".equals(text(R.id.tv_balance_value)));
    }

    /** This flavor has no Huawei pay: it answers cancelled; an order number from it is queried. */
    @Test
    public void huaweiPay() throws Exception {
        open();
        click(R.id.bn_huawei_pay);
        // Pressing Huawei pay with no package chosen only asks for an amount.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // Picks package 0 this time, unlike buy().
        list(R.id.rv_buy).getChildAt(0).performClick();
        Idle.run(50);
        click(R.id.bn_huawei_pay);
        Idle.until(() -> retention() != null);
        assertEquals("120 金币", text(R.id.tv_balance_value));
        // Code 2008 carries the order number h1; that order is queried, and the 420 stub credits
        // it.
        EventBus.getDefault().post(MsgEvent.obtain(2008, "h1"));
        Idle.until(() -> "420 金币".equals(text(R.id.tv_balance_value)));
    }

    @Test
    public void billsGoldAndSubstitute() throws Exception {
        open();
        ShadowActivity shadow = shadowOf(activity);
        click(R.id.iv_bill);
        assertEquals(BillsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_coin_transform);
        // The gold screen is started for a result, and its intent is kept so that a result can be
        // fed back below.
        ShadowActivity.IntentForResult gold = shadow.getNextStartedActivityForResult();
        assertEquals(GoldConvertActivity.class.getName(), gold.intent.getComponent().getClassName());
        click(R.id.tv_substitute);
        assertEquals(SubstituteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A conversion done: the balance is loaded again.
        backend.put("economic", "charge/getBalance", "{\"code\":200,\"data\":{\"pointcard\":150}}");
        // An OK result from the gold screen makes the page load the balance again, now 150.
        shadow.receiveResult(gold.intent, Activity.RESULT_OK, new Intent());
        Idle.until(() -> "150 金币".equals(text(R.id.tv_balance_value)));
    }

    @Test
    public void leaveOfferSharingOnceADay() throws Exception {
        open();
        click(R.id.iv_back);
        Idle.run(50);
        boolean shared = false;
        // Records whether any child fragment of the page is a ShareDialog.
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) shared |= f instanceof ShareDialog;
        assertTrue(shared);
        // The second back press no longer offers sharing; it finishes the activity.
        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void benefitAndOutsideRefresh() throws Exception {
        open();
        ReceiveBenefitsIq benefit = new ReceiveBenefitsIq();
        benefit.coupon_name = "满10元送20金币";
        // With this empty type, the dialog text is the coupon name followed by the ask to add
        // customer service on WeChat.
        benefit.coupon_type = "";
        EventBus.getDefault().post(benefit);
        Idle.run(50);
        // The benefit dialog is a plain Dialog, so it is found through ShadowDialog rather than
        // through the fragment managers.
        TextView wx = ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx);
        assertEquals("满10元送20金币，添加客服微信领取", wx.getText().toString());

        backend.put("economic", "coupon/getChargeCoupons", "{\"code\":200,\"data\":{\"charge_coupon\":[]}}");
        // 2016 reloads the coupons, which are now empty.
        EventBus.getDefault().post(MsgEvent.obtain(2016));
        Idle.until(() -> "0张优惠券可用".equals(text(R.id.tv_explain)));
        backend.ok("economic", "charge/getPurchaseList", "{\"commonList\":[{\"productId\":\"p6\",\"rmb\":\"6\",\"amount\":\"60\"}]}");
        // 2017 reloads the packages, now only one.
        EventBus.getDefault().post(MsgEvent.obtain(2017));
        Idle.until(() -> list(R.id.rv_buy).getAdapter().getItemCount() == 1);
    }
}
