/*
 * Each test opens a CouponPayDialog through open(), which signs in, builds a fresh
 * FragmentActivity, passes the parsed coupons and price with updateCoupons, sets the pay listener
 * and shows the sheet. open() then runs the looper so the fragment has a view to read. Every call
 * replaces the activity and dialog fields, so later asserts read the latest sheet. Pay taps are
 * recorded in paid as {way, couponId} pairs.
 */
package com.talrera.view.dialog.handledialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrera.bean.CouponBean;
import com.talrera.module.vip.VipActivity;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pay sheet: the default coupon rules, choosing a coupon, the way to VIP, the pay rows. */
@RunWith(RobolectricTestRunner.class)
public class CouponPayDialogTest {

    private FragmentActivity activity;
    private CouponPayDialog dialog;
    private final List<int[]> paid = new ArrayList<>();

    /**
     * Wraps a bare coupon array in a code-200 envelope so Gson reads it as a CouponBean reply.
     */
    private static List<CouponBean.DataBean.ChargeCouponBean> coupons(String json) {
        return new Gson().fromJson("{\"code\":200,\"data\":{\"charge_coupon\":" + json + "}}", CouponBean.class)
                .getData().getCharge_coupon();
    }

    /** Opens the sheet as the recharge screen does, with the coupons usable for the package. */
    private View open(String json) throws Exception {
        Idle.signIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<CouponBean.DataBean.ChargeCouponBean> usable = coupons(json);
        dialog = new CouponPayDialog();
        // The coupons and the listener are set before show, and the price text "¥30" is shown as
        // passed.
        dialog.updateCoupons(usable, "¥30", usable.size());
        dialog.setPayListener((way, couponId) -> paid.add(new int[]{way, couponId}));
        dialog.show(activity.getSupportFragmentManager(), "pay");
        Idle.run(50);
        return dialog.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void defaultCouponRules() throws Exception {
        // A reduce coupon beats charge coupons; the biggest reduction wins.
        View v = open("[{\"id\":1,\"coupon_id\":11,\"type\":\"charge\",\"condition\":1000,\"extra\":90},"
                + "{\"id\":2,\"coupon_id\":12,\"type\":\"reduce\",\"condition\":2000,\"extra\":500},"
                + "{\"id\":3,\"coupon_id\":13,\"type\":\"reduce\",\"condition\":3000,\"extra\":1000}]");
        // Condition and reduction are divided by 100 for display: 3000 and 1000 give 满30.0元减10.0元.
        // Coupon 3 beats coupon 2 (1000 over 500) even though a charge coupon is also offered.
        assertEquals("¥30", text(v, R.id.tv_rmb));
        assertEquals("满30.0元减10.0元", text(v, R.id.tv_count_coupon));
        // Only charge coupons: the biggest extra wins.
        v = open("[{\"id\":1,\"coupon_id\":11,\"type\":\"charge\",\"condition\":1000,\"extra\":20},"
                + "{\"id\":4,\"coupon_id\":14,\"type\":\"charge\",\"condition\":600,\"extra\":50}]");
        // A charge coupon divides only its condition by 100: 600 gives 6.0元, while the extra of 50
        // is shown as 50 coins.
        assertEquals("满6.0元送50金币", text(v, R.id.tv_count_coupon));
        // A single coupon is taken as it is.
        v = open("[{\"id\":1,\"coupon_id\":11,\"type\":\"charge\",\"condition\":1000,\"extra\":20}]");
        assertEquals("满10.0元送20金币", text(v, R.id.tv_count_coupon));
        v.findViewById(R.id.rl_alipay).performClick();
        // Alipay reports way 200, and the coupon sent is the id field (1), not coupon_id (11).
        assertEquals(200, paid.get(0)[0]);
        assertEquals(1, paid.get(0)[1]);
    }

    @Test
    public void noUsableCouponLeadsToVip() throws Exception {
        View v = open("[]");
        // With an empty list the confirm button shows the VIP offer instead of a coupon.
        assertEquals("没有可用优惠券", text(v, R.id.tv_count_coupon));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals("开通VIP领优惠券", text(v, R.id.tv_confirm));
        v.findViewById(R.id.tv_confirm).performClick();
        Idle.run(50);
        assertEquals(VipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the way to VIP the sheet's dialog is gone or hidden.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void chooseAnotherCouponOrNoneThenPay() throws Exception {
        View v = open("[{\"id\":1,\"coupon_id\":11,\"type\":\"charge\",\"condition\":1000,\"extra\":20},"
                + "{\"id\":2,\"coupon_id\":12,\"type\":\"reduce\",\"condition\":2000,\"extra\":500}]");
        v.findViewById(R.id.ll_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        assertEquals(View.VISIBLE, v.findViewById(R.id.cons_coupon).getVisibility());
        RecyclerView rows = v.findViewById(R.id.rv_coupon);
        // The picker lists both coupons plus a final row that means no coupon.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("不使用优惠券", text(rows.getChildAt(2), R.id.tv_coupon_name));
        // Rows keep the given order, so row 0 is the charge coupon with id 1; picking it returns
        // to the pay view.
        rows.getChildAt(0).performClick();
        Idle.run(50);
        assertEquals(View.VISIBLE, v.findViewById(R.id.cons_pay).getVisibility());
        assertEquals("满10.0元送20金币", text(v, R.id.tv_count_coupon));
        rows.getChildAt(2).performClick();
        Idle.run(50);
        assertEquals("不使用优惠券", text(v, R.id.tv_count_coupon));
        v.findViewById(R.id.rl_alipay).performClick();
        // With no coupon chosen, the pay report carries coupon id 0.
        assertEquals(0, paid.get(0)[1]);
        // WeChat needs its app.
        v.findViewById(R.id.rl_wxpay).performClick();
        // Without the WeChat package installed, WeChat pay only shows a toast and reports nothing,
        // so paid still holds one entry.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(1, paid.size());
    }
}
