/*
 * Drives UserDollsActivity under Robolectric, with the Backend rule answering named endpoints with
 * canned JSON, and checks what another user's doll page shows and where its taps lead. setUp signs
 * in and stubs the medal endpoint. Each test then stubs the roomController endpoints and launches
 * the page through startUserDollsActivity on a plain host activity. The intent that call queues is
 * built into the real activity. open() returns only after the page text holds "宝贝：", so assertions
 * run against a bound list. The tests cover a filled list whose avatar opens full size, an empty
 * list whose recommended dolls lead to rooms, and a failed load that is asked again on refresh.
 */
package com.talrera.module.myinfo.userdolls;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.doll;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DOLL-USER, DOLL-AVATAR: another user's dolls (from the rankings or the room), and the big avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class UserDollsActivityTest {
    /**
     * Responses are registered per service and path before the activity starts loading, and each
     * test replaces the ones it needs.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * A bare host activity; its shadow keeps the intent that startUserDollsActivity queues, and
     * the tests build that intent into the screen under test.
     */
    private final Activity app = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        // The medal counts 3 and 12 reach the page as the label "3/12", which the first test
        // checks.
        backend.ok("gamehall", "medal/userMedal", "{\"medalImg\":\"\",\"userLightMedalNum\":3,\"totalMedalNum\":12}");
    }

    /**
     * Waits until the decor view text holds the count label, so the userdolls response has been
     * bound before any caller asserts.
     */
    private UserDollsActivity open() throws Exception {
        UserDollsActivity.startUserDollsActivity(app, "2002", "a.png", "小红");
        UserDollsActivity activity = Robolectric.buildActivity(UserDollsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle(() -> texts(activity.getWindow().getDecorView()).contains("宝贝："), 100);
        return activity;
    }

    @Test
    public void anotherUsersDollsWithoutTheirStateAndTheAvatarFullSize() throws Exception {
        // Id "1001" is routed to MyDollActivity rather than to UserDollsActivity, as the next line
        // asserts.
        UserDollsActivity.startUserDollsActivity(app, "1001", "", "小明");
        assertEquals(MyDollActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Two dolls with count 2; the avatar URL given here is the one the big-picture screen must
        // later receive.
        backend.ok("main", "roomController/userdolls", "{\"count\":2,\"avatar\":\"http://h/a/132\",\"list\":["
                + doll("1", "d1", 0, 0, 0, 0) + "," + doll("2", "d2", 1, 1, 0, 0) + "]}");
        UserDollsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        String shown = texts(root);
        // Each expected label ends in "|" as texts() emits it, so a match covers the whole text of
        // one view rather than part of a longer one.
        assertTrue(shown, shown.contains("TA的娃娃|") && shown.contains("小红|") && shown.contains("宝贝：2个|") && shown.contains("3/12|")
                && shown.contains("娃娃d1|") && shown.contains("娃娃d2|"));
        // The order-state labels must not appear on another user's dolls.
        assertFalse(shown, shown.contains("未下单") || shown.contains("已发货"));
        RecyclerView rolls = root.findViewById(R.id.rv_rolls);
        // Tapping a doll row of another user starts nothing, which the null next intent proves.
        click(rolls.findViewHolderForAdapterPosition(1).itemView);
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(root.findViewById(R.id.iv_avatar));
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigPictureShowActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("http://h/a/132", big.getStringExtra("picture_url"));
        // The full-size picture is built from the captured intent, and a single touch-down
        // finishes it.
        BigPictureShowActivity picture = Robolectric.buildActivity(BigPictureShowActivity.class, big).setup().get();
        long now = SystemClock.uptimeMillis();
        picture.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(picture.isFinishing());
    }

    @Test
    public void noDollsRecommendDollsLeadingToTheirRooms() throws Exception {
        // An empty list makes the page ask for recommendations; choosing one then asks dollRooms
        // for that doll's rooms.
        backend.ok("main", "roomController/userdolls", "{\"count\":0,\"list\":[]}");
        backend.ok("main", "roomController/recommendDollList", "{\"dolls\":[{\"dollId\":\"r1\",\"dollName\":\"推荐熊\"}]}");
        backend.ok("main", "roomController/dollRooms", "{\"rooms\":[{\"roomId\":\"8\",\"status\":0},{\"roomId\":\"9\",\"status\":1}]}");
        UserDollsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        RecyclerView recommend = root.findViewById(R.id.rv_recommend_dolls);
        // Recommendations arrive by a second request after open() returns, so their rows are
        // awaited on their own.
        settle(() -> recommend.getChildCount() > 0, 100);
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_empty).getVisibility());
        assertTrue(texts(root).contains("推荐熊|"));
        click(recommend.getChildAt(0));
        // The room list is fetched after the tap, so the next activity only appears once that
        // response is handled.
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        assertEquals(WaWaListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadIsAskedAgainOnRefresh() throws Exception {
        // A raw envelope with code 500 and null data makes the first load fail.
        backend.put("main", "roomController/userdolls", "{\"code\":500,\"msg\":\"\",\"data\":null}");
        UserDollsActivity.startUserDollsActivity(app, "2002", "a.png", "小红");
        // Built directly rather than through open(), which would wait for a count label that a
        // failed load never shows.
        UserDollsActivity activity = Robolectric.buildActivity(UserDollsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Background work and then main-looper tasks run, so the failure is fully handled before
        // the stub is swapped.
        Idle.run(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // From here the same endpoint answers one doll; only a new request after the refresh can
        // pick this up.
        backend.ok("main", "roomController/userdolls", "{\"count\":1,\"list\":[" + doll("1", "d1", 0, 0, 0, 0) + "]}");
        ((SmartRefreshLayout) activity.findViewById(R.id.swipeLayout)).autoRefresh(0);
        // The label reads "宝贝：1个" only if the refresh re-requested userdolls and bound the second
        // response.
        settle(() -> texts(activity.getWindow().getDecorView()).contains("宝贝：1个|"), 100);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("娃娃d1|"));
    }
}
