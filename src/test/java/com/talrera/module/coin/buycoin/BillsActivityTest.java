/*
 * Drives the coin bill screen against canned coinBills answers from the Backend rule and checks
 * its list through Robolectric. The first test loads a page of fifteen rows, checks how the first
 * two are drawn, then scrolls to pull in a second, last page. The second test loads an empty
 * history, checks the empty view and then the close button.
 */
package com.talrera.module.coin.buycoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coin bill: rows by day, paged by scrolling, empty state. */
@RunWith(RobolectricTestRunner.class)
public class BillsActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Builds n comma-joined bill objects of -10 each, their times one second apart starting at
     * time; n of 0 gives an empty string, so the result fits inside a JSON array either way.
     */
    private static String rows(int n, long time) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(i == 0 ? "" : ",").append("{\"desc\":\"抓娃娃\",\"number\":\"-10\",\"time\":\"").append(time + i).append("\"}");
        }
        return b.toString();
    }

    @Test
    public void pagesOfRowsByDay() throws Exception {
        Idle.signIn();
        // One +60 row plus 14 from rows makes the 15 items awaited below; more set to true lets
        // the list ask for a further page.
        backend.ok("main", "userController/coinBills", "{\"more\":true,\"history\":["
                + "{\"desc\":\"充值\",\"number\":\"+60\",\"time\":\"1600000000\"}," + rows(14, 1600000100) + "]}");
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Waits for both the adapter count and at least two laid-out children, since the asserts
        // below read child views 0 and 1.
        Idle.until(() -> list.getAdapter().getItemCount() == 15 && list.getChildCount() > 1);
        View first = list.getChildAt(0);
        assertEquals("+60金币", ((TextView) first.findViewById(R.id.tv_award)).getText().toString());
        // A positive amount is drawn in this orange; the minus rows are only checked for their
        // text.
        assertEquals(0xFFFF5E00, ((TextView) first.findViewById(R.id.tv_award)).getCurrentTextColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_time).getVisibility());
        assertEquals("-10金币", ((TextView) list.getChildAt(1).findViewById(R.id.tv_award)).getText().toString());
        // Row 1 is 100 seconds after row 0 and shares its day, so it hides the tv_time that row 0
        // shows.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_time).getVisibility());

        // Stubbed before the scroll so that the page the scroll asks for gets these two rows; more
        // set to false marks it last, giving 15 + 2 = 17.
        backend.ok("main", "userController/coinBills", "{\"more\":false,\"history\":[" + rows(2, 1600200000) + "]}");
        list.scrollBy(0, 100000);
        Idle.until(() -> list.getAdapter().getItemCount() == 17);
        // With rows present the empty view stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void emptyBill() throws Exception {
        Idle.signIn();
        backend.ok("main", "userController/coinBills", "{\"more\":false,\"history\":[]}");
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();
        Idle.until(() -> activity.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        // rl_finish closes the screen.
        activity.findViewById(R.id.rl_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
