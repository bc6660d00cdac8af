/*
 * Shows FetchCouponDialog on its own in a bare FragmentActivity and checks that its open-VIP
 * button starts VipActivity from that host. Robolectric records the started intent instead of
 * launching the activity.
 */
package com.talrera.module.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.talrera.module.vip.VipActivity;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FetchCouponDialogTest {

    /** DIALOG-FETCH: as CommitOrderActivity shows it with no postage coupon; the button opens VIP. */
    @Test
    public void opensVip() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FetchCouponDialog dialog = FetchCouponDialog.newInstance();
        // Shown with no tag, because the test keeps the instance itself.
        dialog.show(host.getSupportFragmentManager(), null);
        Idle.run(20);
        dialog.getView().findViewById(R.id.bn_open_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
