/*
 * Opens the pay dialogs of DialogUtils one per test on a bare Activity, with a signed-in account
 * set up first. The test taps their views by id and collects what each listener reports into
 * picked, then compares the collected list to the expected order. Rows of the coupon list exist
 * only after the looper has run, so the test runs it before reading or tapping them.
 */
package com.talrera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrera.bean.CardInfo;
import com.talrera.bean.CouponBean;
import com.talrera.testing.Idle;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay dialogs of DialogUtils that nothing opens yet: pay choice, coupon pick, card offer. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsPayTest {

    private Activity activity;
    /**
     * Reports from every listener in the order they arrive; entries are Integers or "position:id"
     * strings, depending on the dialog.
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void host() {
        Idle.signIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(EasyDialog dialog, int id) {
        return ((TextView) dialog.getView(id)).getText().toString();
    }

    @Test
    public void choosePayWay() {
        EasyDialog dialog = DialogUtils.showChoicePay(activity, true, true, (d, position) -> picked.add(position));
        assertTrue(dialog.isShowing());
        dialog.getView(R.id.ll_ali_pay).performClick();
        // Dots are stripped so the check holds whatever number of dots follows the text.
        assertEquals("订单生成中", text(dialog, R.id.order_generating).replace(".", ""));
        dialog.getView(R.id.ll_wx_pay).performClick();
        // Alipay reports 1 and WeChat reports 0, in tap order.
        assertEquals(List.of(1, 0), picked);
        dialog.getView(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickAChargeCoupon() throws Exception {
        // The coupons are parsed with Gson from the same JSON shape the server sends.
        List<CouponBean.DataBean.ChargeCouponBean> coupons = new Gson().fromJson("{\"data\":{\"charge_coupon\":["
                + "{\"id\":1,\"coupon_id\":11,\"type\":\"charge\",\"condition\":10,\"extra\":20},"
                + "{\"id\":2,\"coupon_id\":12,\"type\":\"charge\",\"condition\":30,\"extra\":80}]}}", CouponBean.class)
                .getData().getCharge_coupon();
        EasyDialog dialog = DialogUtils.showSelectorCoupon(activity, coupons,
                (d, position, coupon) -> picked.add(position + ":" + (coupon == null ? "-" : coupon.getId())));
        // The RecyclerView creates its rows only when the looper runs.
        Idle.run(50);
        RecyclerView rows = (RecyclerView) dialog.getView(R.id.rv_dialog);
        assertEquals(2, rows.getChildCount());
        assertEquals("满30元加送80金币", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_coupon_name)).getText().toString());
        dialog.getView(R.id.tv_pay).performClick();
        rows.getChildAt(1).performClick();
        Idle.run(50);
        dialog.getView(R.id.tv_pay).performClick();
        dialog.getView(R.id.iv_close).performClick();
        // Pay before any pick reports position 0 with no coupon; the later reports carry id 2, the
        // coupon of the tapped second row.
        assertEquals(List.of("0:-", "0:2", "1:2"), picked);
    }

    @Test
    public void cardOffer() {
        // The expected texts follow from these values: +160 is amount 60 plus award 100, and 100
        // over 7 days gives 14 a day by integer division.
        CardInfo week = new Gson().fromJson("{\"chargeType\":4,\"amount\":\"60\",\"awardAmount\":\"100\"}", CardInfo.class);
        DialogUtils.showWeekCardTipDialog(activity, week, (d, position) -> picked.add(position));
        // The dialog is taken from ShadowDialog because the value returned by
        // showWeekCardTipDialog is not used.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("您已购买周卡，可在有效期内每天领取金币", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+160", ((TextView) dialog.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("另赠100金币，分7天领取，每天14金币，共160金币", ((TextView) dialog.findViewById(R.id.text_2)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(0), picked);
    }
}
