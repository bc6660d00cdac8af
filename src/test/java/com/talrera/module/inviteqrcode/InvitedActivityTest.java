/*
 * Tests the paged list of invited friends. page builds a friendList reply with more:true and count
 * friends whose nicks are numbered from from, all with one registerTime in seconds. One test loads
 * a 20-row page and scrolls to its end to fetch a 3-row second page. The other swaps in a failing
 * reply, starts a refresh, and checks that the spinner closes and the old rows stay.
 */
package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvitedActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Idle.signIn();
    }

    /**
     * For example, page(21, 3) gives nicks 好友21 to 好友23, with a comma before every entry except
     * the first.
     */
    private static String page(int from, int count) {
        StringBuilder sb = new StringBuilder("{\"more\":true,\"friends\":[");
        for (int i = from; i < from + count; i++) {
            // registerTime is in seconds; the expected time text is built from 1600000000000 ms,
            // the same instant.
            sb.append(i > from ? "," : "").append("{\"avatar\":\"\",\"nick\":\"好友").append(i).append("\",\"registerTime\":1600000000}");
        }
        return sb.append("]}").toString();
    }

    /** As NewInviteFriendActivity's v_middle starts it. */
    private InvitedActivity open() {
        return Robolectric.buildActivity(InvitedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitedActivity.class)).setup().get();
    }

    /** INVITE-LIST: page 1 (20 rows), then scrolling to the end asks for page 2. */
    @Test
    public void pagesThroughFriends() throws Exception {
        // The first page has 20 rows, which the test treats as a full page.
        backend.ok("main", "chargeController/inviteFriendList", page(1, 20));
        InvitedActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_ranking_list);
        invitedAdapter adapter = (invitedAdapter) list.getAdapter();
        Idle.until(() -> adapter.getData().size() == 20);
        // Lets the rows lay out before child 0 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView first = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("好友1", first.getText().toString());
        // The expected text uses the default time zone and the pattern yyyy-MM-dd HH:mm:ss, so it
        // matches the run's zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(1600000000000L));
        assertEquals(time, ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // The second stub is set before scrolling, so the next-page request gets three new rows.
        backend.ok("main", "chargeController/inviteFriendList", page(21, 3));
        // Index 20 lies past the 20 loaded rows; scrolling there is what prompts the request for
        // the next page.
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Idle.until(() -> adapter.getData().size() == 23);
        // 20 + 3 rows give 23, so the last nick, 好友23, sits at index 22.
        assertEquals("好友23", adapter.getData().get(22).getNick());
    }

    /** A failed page (no data) neither crashes nor leaves the refresh spinning. */
    @Test
    public void failedPage() throws Exception {
        backend.ok("main", "chargeController/inviteFriendList", page(1, 2));
        InvitedActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_ranking_list);
        Idle.until(() -> list.getAdapter().getItemCount() > 0);
        // A full reply with code 500 and null data, sent through put instead of ok.
        backend.put("main", "chargeController/inviteFriendList", "{\"code\":500,\"msg\":\"\",\"data\":null}");
        SmartRefreshLayout refresh = a.findViewById(R.id.swipeRefreshLayout);
        // A delay of 0 starts the refresh at once, as a pull-down would.
        refresh.autoRefresh(0);
        // Looper time, a pause and more looper time cover the refresh opening, the failed call and
        // the header closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Idle.run(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // isOpening false means the refresh header did not stay open after the failure.
        assertFalse(refresh.getState().isOpening);
        // The failed reload keeps the two rows loaded earlier.
        assertEquals(2, ((invitedAdapter) list.getAdapter()).getData().size());
    }
}
