/*
 * Shows ExpireCouponDialog for a charge coupon parsed with Gson in a bare FragmentActivity host.
 * It checks the title, amount, deadline and condition lines, then checks that the button starts
 * CouponActivity.
 */
package com.talrera.module.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.talrera.bean.ExpireCoupon;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpireCouponDialogTest {

    /** DIALOG-EXPIRE: as MainFragment shows the first expiring coupon; 去使用 opens the coupons. */
    @Test
    public void showsChargeCoupon() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // end is in seconds and condition in hundredths of a yuan: a condition of 5000 becomes
        // 充值满50.00元, and an extra of 20 becomes 20金币.
        ExpireCoupon coupon = new Gson().fromJson("{\"type\":\"charge\",\"name\":\"充值券\",\"extra\":20,\"end\":1600000000,\"condition\":5000}", ExpireCoupon.class);
        ExpireCouponDialog dialog = ExpireCouponDialog.newInstance(coupon);
        dialog.showAllowingLoss(host.getSupportFragmentManager(), "");
        Idle.run(20);
        assertEquals("充值券即将到期", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("20金币", ((TextView) dialog.getView().findViewById(R.id.tv_count)).getText().toString());
        // The expected text is formatted in the test's own default zone from end times 1000 ms, so
        // it matches whatever zone the machine uses.
        assertEquals(new SimpleDateFormat("使用期限：yyyy年M月d日").format(new Date(1600000000000L)),
                ((TextView) dialog.getView().findViewById(R.id.tv_time)).getText().toString());
        assertEquals("充值满50.00元使用", ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
        dialog.getView().findViewById(R.id.positive).performClick();
        assertEquals(CouponActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
