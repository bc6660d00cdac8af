/*
 * Opens the home activity ad and then the guide on one bare activity, taps their images and close
 * buttons, and checks the order in which their listeners report.
 */
package com.talrera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.talrera.voicebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Home dialogs with no caller in the code: the activity ad and the 报价 guide. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void theActivityAdAndTheGuideReportTheirTaps() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> taps = new ArrayList<>();
        DialogUtils.showHomeActDialog(a, "act.png", (dialog, which) -> taps.add(which));
        Dialog ad = ShadowDialog.getLatestDialog();
        // Runs what the ad dialog posted to the looper before its views are tapped.
        shadowOf(Looper.getMainLooper()).idle(); // the ad's 3:4 resize
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.iv_content).performClick();
        ad.findViewById(R.id.iv_close).performClick();
        // Adding 10 keeps the guide's reports apart from the ad's: content 1, close 0, guide 10 +
        // 0.
        DialogUtils.showBaoJiaGuideDialog(a, (dialog, which) -> taps.add(10 + which));
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.iv_guide).performClick();
        // A tap on the guide image also closes it.
        assertTrue(!guide.isShowing());
        assertEquals(List.of(1, 0, 10), taps);
    }
}
