/*
 * Robolectric tests of CashDetailActivity fed by the Backend rule. One checks how two
 * withdraw-flow entries render. The other checks that an empty list shows a button leading to
 * WebViewActivity with the URL from invitationSwitch. Both stub the replies before building the
 * activity, advance the looper past the delayed first load, then poll with Idle.until until the
 * views show the reply.
 */
package com.talrera.module.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.main.WebViewActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Cash flow: rows with their texts; the empty state leads to the invite page. */
@RunWith(RobolectricTestRunner.class)
public class CashDetailActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void rows() throws Exception {
        Idle.signIn();
        // Entry one, type 1 with status 2, is expected to render with a minus amount and a titled
        // withdrawal; entry two, type 3 with status 0, with a plus amount and the pending status.
        backend.ok("economic", "amountController/api/withdrawflow", "{\"list\":["
                + "{\"type\":1,\"cash\":\"5\",\"dateline\":1600000000,\"status\":2},"
                + "{\"type\":3,\"cash\":\"2\",\"dateline\":1600000000,\"status\":0}]}");
        CashDetailActivity activity = Robolectric.buildActivity(CashDetailActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first load waits 200 ms, then the pull animation
        RecyclerView list = activity.findViewById(R.id.recycle);
        // Waiting on laid-out children rather than adapter items makes sure the rows exist before
        // their texts are read.
        Idle.until(() -> list.getChildCount() == 2);
        assertEquals("支付宝红包提现5元", text(list, 0, R.id.tv_title));
        assertEquals("-5元", text(list, 0, R.id.tv_amount));
        assertEquals("发放成功", text(list, 0, R.id.tv_status));
        assertEquals("+2元", text(list, 1, R.id.tv_amount));
        assertEquals("待审核", text(list, 1, R.id.tv_status));
    }

    /**
     * Reads the laid-out child at that position, so the row must be on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void emptyLeadsToInvitePage() throws Exception {
        Idle.signIn();
        backend.ok("economic", "amountController/api/withdrawflow", "{\"list\":[]}");
        backend.ok("main", "userController/invitationSwitch", "{\"url\":\"h5/invite.html\"}");
        CashDetailActivity activity = Robolectric.buildActivity(CashDetailActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first load waits 200 ms, then the pull animation
        // A listener is awaited as well as the button, so the click is made only once a handler is
        // attached.
        Idle.until(() -> activity.findViewById(R.id.bn_go) != null && activity.findViewById(R.id.bn_go).hasOnClickListeners());
        activity.findViewById(R.id.bn_go).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The URL reaches WebViewActivity exactly as the reply gave it, relative and with no host
        // added.
        assertEquals("h5/invite.html", next.getStringExtra("url"));
    }
}
