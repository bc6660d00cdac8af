/*
 * Loads the coupon screen against stubbed getCouponList answers and walks its three tabs. The
 * usable tab starts selected, holding a charge coupon and a revive coupon, and each row's ll_state
 * button leads to BuyActivity or HomeActivity depending on the coupon type. Switching to the used
 * and expired tabs reloads the list from the answer stubbed just before each tap; the empty answer
 * shows ll_no_content.
 */
package com.talrera.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons: usable, used and expired tabs; 立即使用 leads to where a coupon is used. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * condition is in hundredths and extra in coins, so 1000 reads as 满10元 and 20 as 送20金币; end
     * lies far ahead of the current clock.
     */
    private static final String CHARGE = "{\"type\":\"charge\",\"name\":\"充值券\",\"extra\":20,\"condition\":1000,\"end\":4102444800}";

    @Test
    public void tabsAndUse() throws Exception {
        Idle.signIn();
        backend.ok("economic", "coupon/getCouponList", "{\"list\":[" + CHARGE
                + ",{\"type\":\"revive\",\"name\":\"复活券\",\"total_times\":2,\"end\":4102444800}]}");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_coupon);
        Idle.until(() -> list.getChildCount() == 2);
        assertTrue(activity.findViewById(R.id.tv_usable).isSelected());
        assertEquals("单次充值满10元送20金币", text(list, 0, R.id.tv_explain));
        // The almost marker is not shown for this coupon.
        assertNotEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_almost).getVisibility());
        list.getChildAt(0).findViewById(R.id.ll_state).performClick();
        assertEquals(BuyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The revive row leads to HomeActivity instead.
        list.getChildAt(1).findViewById(R.id.ll_state).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        backend.ok("economic", "coupon/getCouponList", "{\"list\":[" + CHARGE + "]}");
        // Each tab tap fetches again, so the stub has to be set before the tap.
        activity.findViewById(R.id.tv_used).performClick();
        Idle.until(() -> list.getChildCount() == 1);
        assertEquals("已使用", text(list, 0, R.id.tv_state));

        backend.ok("economic", "coupon/getCouponList", "{\"list\":[]}");
        activity.findViewById(R.id.tv_expired).performClick();
        Idle.until(() -> activity.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
