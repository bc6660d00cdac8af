/*
 * Exercises the shipping page, which loads its dolls from roomController/userdolls rather than
 * from the empty list in its intent. setUp stubs the default address, a bulletin and the submit
 * reply; open() stubs the dolls, starts the page with type 2 and waits for rows and the receiver
 * name. The tests cover row grouping, the courier picker, coin and coupon postage, the
 * free-shipping rules, the blind-box prompt and the four-group limit. They also cover cash postage
 * paid through Alipay, whose outcome comes from the server's order query after an EventBus message
 * with code 2013. The tall screen qualifier leaves room for the rows tapped by position to be laid
 * out.
 */
package com.talrera.module.dolls.dollsorder;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.fragment;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.common.ExpressDialog;
import com.talrera.module.race.Sent;
import com.talrera.module.common.FetchCouponDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.testing.Tap;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DOLL-SHIPPICK, -SHIPADDR, -SHIPEXP, -SHIPCOUPON, -SHIPSUBMIT, -SHIPPAY, -SHIPCOINS, -SHIPNOTICE: the shipping page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CommitOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    private CommitOrderActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        backend.ok("main", "userController/getDefaultAddr", "{\"address\":{\"id\":6,\"toname\":\"张三\",\"phone\":\"13800000000\","
                + "\"province\":\"广东省\",\"city\":\"深圳市\",\"area\":\"南山区\",\"addr\":\"科技路1号\"}}");
        backend.ok("gamehall", "bulletin/bulletin_list", "{\"bulletinList\":[{\"page\":\"app://submitOrderPage\",\"title\":\"公告\",\"content\":\"春节停发\"}]}");
        // Every coin or coupon commit gets submitId S9, which the first test finds on the dolls
        // passed to the order page.
        backend.ok("main", "order/submitOrder", "{\"submitId\":\"S9\",\"addrTime\":1700000000,\"isRmb\":0}");
    }

    /**
     * The extra text is spliced in raw before the closing brace, so when it is not empty it must
     * begin with a comma.
     */
    private static String doll(String orderId, String dollId, String extra) {
        return "{\"orderId\":\"" + orderId + "\",\"catchId\":\"c" + orderId + "\",\"dollId\":\"" + dollId + "\",\"dollName\":\"娃娃" + orderId
                + "\",\"catchTime\":" + (System.currentTimeMillis() / 1000 - 86400) + extra + "}";
    }

    /** Opens the page as CaughtDollFragment's 申请发货 does, with the server answering dolls. */
    private View open(String dolls) throws Exception {
        backend.ok("main", "roomController/userdolls", dolls);
        UserDollsEntity passed = new UserDollsEntity();
        passed.list = new ArrayList<>();
        activity = Robolectric.buildActivity(CommitOrderActivity.class,
                new Intent().putExtra("dolls", passed).putExtra("type", 2)).setup().get();
        rv = activity.findViewById(R.id.rv_doll);
        // The wait needs both the rows and 张三 from the default address, because the two replies
        // can land in either order.
        settle(() -> rv.getAdapter().getItemCount() > 0 && texts(activity.getWindow().getDecorView()).contains("张三"), 100);
        return activity.getWindow().getDecorView();
    }

    private void tapRow(int position) throws Exception {
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private void clickInLatestDialog(int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    private void tapInLatestDialog(String label) throws Exception {
        // Tap.on finds its target by label inside the latest dialog's window, and the settle lets
        // the click's follow-up run.
        Tap.on(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        settle(() -> true, 10);
    }

    @Test
    public void picksDollsChoosesACourierAndSubmitsInCoinsToTheOrderPage() throws Exception {
        // Doll 4 has storage_status 2 and a send_time, shown as 暂时缺货 and an estimated ship time.
        // The default courier YTO costs 10 coins and ships free from 3 dolls.
        View root = open("{\"dollAmount\":3,\"couponCount\":0,\"couponList\":[],\"price\":\"10\",\"list\":["
                + doll("1", "d1", "") + "," + doll("2", "d2", ",\"special_category\":1,\"group_count\":3") + ","
                + doll("3", "d2", ",\"special_category\":1,\"group_count\":3") + ","
                + doll("4", "d3", ",\"storage_status\":2,\"send_time\":1900000000,\"exchange_button\":1") + "],"
                + "\"expressConfList\":[{\"id\":5,\"price\":\"10\",\"pay_type\":1,\"dollAmount\":3,\"postname\":\"YTO\",\"is_default\":1},"
                + "{\"id\":8,\"price\":\"20\",\"pay_type\":1,\"dollAmount\":1,\"postname\":\"SF\"}]}");
        // One row per normal doll; the blind-box pair under one header.
        assertEquals(5, rv.getAdapter().getItemCount());
        String shown = texts(root);
        assertTrue(shown, shown.contains("公告：春节停发|") && shown.contains("张三|") && shown.contains("13800000000|"));
        assertTrue(shown, shown.contains("盲盒套装（3个一套）|") && shown.contains("暂时缺货|") && shown.contains("预估发货时间：")
                && shown.contains("邮费10金币|") && shown.contains("(3件及以上包邮,普通快递)|"));

        // SF from the courier picker: its price, no postage coupon.
        click(root.findViewById(R.id.bn_choose_express));
        // Tapping children 2 and then 3 of the picker's root selects the list's second courier: SF
        // here, ZTO in the next test.
        ViewGroup picker = (ViewGroup) fragment(activity, ExpressDialog.class).getView();
        click(picker.getChildAt(2));
        click(picker.getChildAt(3));
        shown = texts(root);
        // SF's price of 20 replaces the default 10, and the coupon line says the postage coupon
        // can't be used.
        assertTrue(shown, shown.contains("邮费20金币|") && shown.contains("(特快快递)|") && shown.contains("包邮券不可用|"));

        // Tapping this row adds a second doll to the one the page ticks by itself, so two dolls
        // are sent below.
        tapRow(4); // the second normal doll
        click(root.findViewById(R.id.tv_order_commit));
        // With coin postage, the confirm dialog names the 20-coin charge; with the coupon in the
        // next-but-one test, it names no amount.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认扣除20金币提交发货申请？"));
        tapInLatestDialog("确定");
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckDollsActivity.class.getName(), order.getComponent().getClassName());
        UserDollsEntity sent = (UserDollsEntity) order.getSerializableExtra("dolls");
        assertEquals(2, sent.list.size());
        // S9 comes from setUp's submitOrder reply, and the price is the chosen courier's 20.
        assertEquals("S9", sent.list.get(0).submitId);
        assertEquals("20", sent.price);
        assertTrue(activity.isFinishing());
        // The order detail shows the whole address that was sent.
        View detail = Robolectric.buildActivity(CheckDollsActivity.class, order).setup().get().getWindow().getDecorView();
        assertTrue(texts(detail), texts(detail).contains("张三|13800000000|广东省深圳市南山区科技路1号|"));
    }

    @Test
    public void theChosenOfSeveralNormalCouriersIsSent() throws Exception {
        // Recording starts before anything is sent, so the submit URL can be looked up with
        // Sent.has afterwards.
        Sent.record();
        View root = open("{\"dollAmount\":3,\"couponCount\":0,\"couponList\":[],\"price\":\"10\",\"list\":[" + doll("1", "d1", "") + "],"
                + "\"expressConfList\":[{\"id\":5,\"price\":\"10\",\"pay_type\":1,\"dollAmount\":3,\"postname\":\"YTO\",\"is_default\":1},"
                + "{\"id\":7,\"price\":\"12\",\"pay_type\":1,\"dollAmount\":3,\"postname\":\"ZTO\"}]}");
        click(root.findViewById(R.id.bn_choose_express));
        ViewGroup picker = (ViewGroup) fragment(activity, ExpressDialog.class).getView();
        click(picker.getChildAt(2));
        click(picker.getChildAt(3));
        click(root.findViewById(R.id.tv_order_commit));
        tapInLatestDialog("确定");
        settle(() -> Sent.has("/main/order/submitOrder"), 10);
        // ZTO, id 7, was chosen over the default YTO, id 5, so the submit must carry expressId=7.
        assertTrue(Sent.urls.toString(), Sent.has("/main/order/submitOrder", "expressId=7"));
    }

    @Test
    public void feeIsFreeByCouponCountOrGoodsTypeAndTheCouponPaysTheOrder() throws Exception {
        // One doll that is not free: the only coupon is ticked by itself.
        View root = open("{\"dollAmount\":3,\"couponCount\":1,\"couponList\":[77],\"price\":\"10\",\"list\":[" + doll("1", "d1", "") + "]}");
        assertTrue(texts(root).contains("免邮费|"));
        // Unticking the coupon brings back the 10-coin fee; the second click ticks it again for
        // the commit.
        click(root.findViewById(R.id.bn_coupon));
        assertTrue(texts(root).contains("邮费10金币|"));
        click(root.findViewById(R.id.bn_coupon));
        click(root.findViewById(R.id.tv_order_commit));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认提交发货申请？"));
        tapInLatestDialog("确定");
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        // An order whose postage the coupon pays passes price -1 to the order page.
        assertEquals("-1", ((UserDollsEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("dolls")).price);

        // Three dolls reach dollAmount; a goodsType-2 doll ships free; no coupon opens the fetch dialog.
        root = open("{\"dollAmount\":2,\"couponCount\":0,\"couponList\":[],\"price\":\"10\",\"list\":[" + doll("1", "d1", "") + ","
                + doll("2", "d2", "") + "," + doll("3", "d3", ",\"goodsType\":2") + "]}");
        assertTrue(texts(root).contains("邮费10金币|"));
        // Row 1 adds a doll and reaches dollAmount 2, so postage is free. Row 1 is then unticked
        // and the goodsType 2 doll in row 2 is ticked, and postage is free again.
        tapRow(1);
        assertTrue(texts(root).contains("免邮费|"));
        tapRow(1);
        tapRow(2);
        assertTrue(texts(root).contains("免邮费|"));
        // With couponCount 0, the coupon button opens the fetch-coupon dialog instead of ticking a
        // coupon.
        click(root.findViewById(R.id.bn_coupon));
        assertTrue(fragment(activity, FetchCouponDialog.class) != null);
    }

    @Test
    public void blindBoxPromptAndGroupLimit() throws Exception {
        StringBuilder list = new StringBuilder(doll("1", "b", ",\"special_category\":1,\"group_count\":3") + ","
                + doll("2", "b", ",\"special_category\":1,\"group_count\":3"));
        for (int i = 3; i <= 7; i++) list.append(',').append(doll(String.valueOf(i), "d" + i, ""));
        View root = open("{\"dollAmount\":1,\"couponCount\":0,\"couponList\":[],\"price\":\"10\",\"list\":[" + list + "]}");
        // The first blind-box doll is ticked: 1 of 2 chosen. Four groups at most.
        assertTrue(texts(root), texts(root).contains("已选1/2个|"));
        // The ticked blind-box set already counts as one group, so the fourth of these taps would
        // make a fifth and is refused with the max_cmt toast naming 4.
        tapRow(3);
        tapRow(4);
        tapRow(5);
        tapRow(6);
        assertEquals(activity.getString(R.string.max_cmt, 4), ShadowToast.getTextOfLatestToast());

        // Part of a blind-box set: asked once whether to pick more; "立即申请发货" sends at once.
        click(root.findViewById(R.id.tv_order_commit));
        // Cleared here so that the earlier limit toast can't be mistaken for one raised by the
        // commit.
        ShadowToast.reset();
        View prompt = fragment(activity, MessageDialog.class).getView();
        assertTrue(texts(prompt).contains("盲盒商品一起提交"));
        // negative is the 立即申请发货 choice here. It sends the one ticked blind-box doll and the three
        // normal dolls, four in all.
        click(prompt.findViewById(R.id.negative));
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        assertEquals(4, ((UserDollsEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("dolls")).list.size());
    }

    @Test
    public void cashPostageShowsTheStampTipThenPaysUnconfirmedAndAPaidOrderCompletes() throws Exception {
        View root = open("{\"dollAmount\":3,\"couponCount\":0,\"couponList\":[],\"price\":\"8\",\"list\":[" + doll("1", "d1", "") + "],"
                + "\"purchaseItems\":{\"desc\":\"60金币\",\"rmb\":\"6\",\"productId\":\"p6\"},"
                + "\"expressConfList\":[{\"id\":5,\"price\":\"8\",\"pay_type\":2,\"dollAmount\":3,\"postname\":\"YTO\",\"return_bet\":\"5\"}]}");
        // pay_type 2 shows the fee in cash as 8元, and purchaseItems adds a coin pack priced ¥6.
        assertTrue(texts(root), texts(root).contains("8元|") && texts(root).contains("¥6|"));

        // The coin pack on the page: the pay sheet for ¥6.
        click(root.findViewById(R.id.v));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥6|"));
        clickInLatestDialog(R.id.iv_close);

        // The first tap on tv_rmb shows a tip naming the return of 5; after 知道了, the next tap
        // opens the ¥8 pay sheet.
        click(root.findViewById(R.id.tv_rmb));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("返还5"));
        tapInLatestDialog("知道了");
        click(root.findViewById(R.id.tv_rmb));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥8|"));

        // Alipay answers cancelled here: the order is not sent.
        backend.ok("main", "order/alipay/createExpressOrder", "{\"ordersign\":\"x\",\"out_trade_no\":\"N1\"}");
        clickInLatestDialog(R.id.ll_alipay);
        settle(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        // After the failed payment nothing is started, so no order page opens.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The server's order query decides: unpaid stays, paid opens the order in cash.
        backend.put("main", "order/queryPayOrder", "{\"code\":201,\"msg\":\"订单未支付\",\"data\":null}");
        EventBus.getDefault().post(MsgEvent.obtain(2013, "N1"));
        settle(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertFalse(activity.isFinishing());
        // A paid answer with submitId S5 opens the order page with isRmb 1, marking a cash order.
        backend.ok("main", "order/queryPayOrder", "{\"submitId\":\"S5\",\"addrTime\":1700000000}");
        EventBus.getDefault().post(MsgEvent.obtain(2013, "N1"));
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        assertEquals(1, ((UserDollsEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("dolls")).isRmb);
    }
}
