/*
 * Covers the my-dolls page. setUp signs in and stubs the medal count and two recommended dolls,
 * and each test stubs the caught-doll list before open() starts the activity and waits for doll
 * rows or the empty view. The first test checks the header counts, the medal ratio and the status
 * labels, and which dolls the shipping button passes on. It also checks the detail and points
 * links, and that an EventBus message with code 1011 updates a row and the count. The second
 * checks the empty state and where a tap on a recommendation leads, which depends on the dollRooms
 * reply.
 */
package com.talrera.module.dolls;

import static com.talrera.module.dolls.DollsTesting.doll;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.shop.ConvertCreaditActivity;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** DOLL-MINE, DOLL-CAUGHT, DOLL-MEDALS, DOLL-RECOMMEND, DOLL-SYNC: the my-dolls page (MyDollActivity → CaughtDollFragment). */
@RunWith(RobolectricTestRunner.class)
public class MyDollActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Kept in a field so the tests can read the intents the page starts after open() returns.
     */
    private MyDollActivity activity;

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        backend.ok("gamehall", "medal/userMedal", "{\"medalImg\":\"m.png\",\"userLightMedalNum\":3,\"totalMedalNum\":12}");
        backend.ok("main", "roomController/recommendDollList", "{\"dolls\":[{\"dollId\":\"r1\",\"dollName\":\"推荐熊\"},{\"dollId\":\"r2\",\"dollName\":\"推荐兔\"}]}");
    }

    private View open() throws Exception {
        activity = Robolectric.buildActivity(MyDollActivity.class, new Intent()).setup().get();
        RecyclerView recycle = activity.findViewById(R.id.recycle);
        // Position 0 is not a doll (the first doll sits at position 1, as the detail tap shows),
        // so a count above one means dolls arrived; an empty list shows v_empty instead.
        settle(() -> recycle.getAdapter() != null && recycle.getAdapter().getItemCount() > 1
                || activity.findViewById(R.id.v_empty).getVisibility() == View.VISIBLE, 400);
        // A further fixed 400 ms leaves time for the medal and recommendation replies and their
        // layout.
        settle(() -> true, 400);
        return activity.getWindow().getDecorView();
    }

    @Test
    public void caughtDollsShowStatusCountsAndMedalsAndOpenShippingConvertAndDetail() throws Exception {
        backend.ok("main", "roomController/userdolls", "{\"count\":3,\"noSubmitCount\":1,\"noToScoreCount\":1,\"list\":["
                + doll("1", "d1", 0, 0, 0, 0) + "," + doll("2", "d2", 0, 0, 1, 0) + "," + doll("3", "d3", 0, 0, 0, 1) + "]}");
        View root = open();
        String shown = texts(root);
        assertTrue(shown, shown.contains("共抓中3个娃娃，1个未下单"));
        assertTrue(shown, shown.contains("3/12|") && shown.contains("娃娃d1|") && shown.contains("未下单|") && shown.contains("已过期|"));
        RecyclerView recycle = root.findViewById(R.id.recycle);
        // Doll 3 sits at adapter position 3, which may lie off screen, and texts() reads only
        // attached visible views, so the row is scrolled in first.
        recycle.scrollToPosition(3);
        settle(() -> true, 100);
        assertTrue(texts(root).contains("已兑换|"));
        recycle.scrollToPosition(0);
        settle(() -> true, 100);

        // Only the open doll goes to the shipping page and the points page.
        root.findViewById(R.id.bn_commit).performClick();
        Intent ship = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), ship.getComponent().getClassName());
        UserDollsEntity sent = (UserDollsEntity) ship.getSerializableExtra("dolls");
        // Of the three dolls, only doll 1 is neither expired nor exchanged, so the list passed on
        // holds order 1 alone.
        assertEquals(1, sent.list.size());
        assertEquals("1", sent.list.get(0).orderId);
        root.findViewById(R.id.tv_exchange).performClick();
        assertEquals(ConvertCreaditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        recycle.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WawaDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((UserDollsEntity.Dolls) detail.getSerializableExtra("doll")).orderId);

        // A shipping commit elsewhere updates the row and the unsubmitted count.
        UserDollsEntity commit = new UserDollsEntity();
        // The sent doll is copied and marked finished with status 0, and posting it under code
        // 1011 acts as a commit made on the shipping page.
        commit.list = new ArrayList<>(sent.list);
        commit.list.get(0).finished = 1;
        commit.list.get(0).status = 0;
        EventBus.getDefault().post(MsgEvent.obtain(1011, commit));
        settle(() -> true, 100);
        shown = texts(root);
        // No doll is left unsubmitted, so the count drops to 0, the row reads 待发货 and the shipping
        // button hides.
        assertTrue(shown, shown.contains("共抓中3个娃娃，0个未下单") && shown.contains("待发货|"));
        assertEquals(View.GONE, root.findViewById(R.id.bn_commit).getVisibility());
    }

    @Test
    public void noDollsShowRecommendationsLeadingToARoomOrTheRoomList() throws Exception {
        // A count of 0 and an empty list lead the page to show v_empty and the recommendations.
        backend.ok("main", "roomController/userdolls", "{\"count\":0,\"list\":[]}");
        View root = open();
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_empty).getVisibility());
        RecyclerView recommend = root.findViewById(R.id.rv_recommend_dolls);
        assertEquals(2, recommend.getAdapter().getItemCount());
        assertTrue(texts(root).contains("推荐熊|"));
        root.findViewById(R.id.bn_jump).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each dollRooms stub is set before the tap it answers; here room 8 holds the tapped doll
        // r1 with status 0, and the tap opens the live room.
        backend.ok("main", "roomController/dollRooms", "{\"rooms\":[{\"roomId\":\"8\",\"dollId\":\"r1\",\"status\":0}]}");
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        assertEquals(WaWaLiveRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same room with status 2 gives the repair tip instead of a room.
        backend.ok("main", "roomController/dollRooms", "{\"rooms\":[{\"roomId\":\"8\",\"dollId\":\"r1\",\"status\":2}]}");
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        String repair = activity.getString(R.string.ww_weixiu_tip);
        settle(() -> ShadowToast.showedToast(repair), 10);
        assertTrue(ShadowToast.showedToast(repair));

        // This reply lists two rooms without a dollId; the tap on r2 then opens the room list with
        // r2 passed as dollId.
        backend.ok("main", "roomController/dollRooms", "{\"rooms\":[{\"roomId\":\"8\",\"status\":0},{\"roomId\":\"9\",\"status\":0}]}");
        recommend.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaWaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("r2", list.getStringExtra("dollId"));
    }
}
