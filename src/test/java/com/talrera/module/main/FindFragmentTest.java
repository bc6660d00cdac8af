/*
 * Robolectric tests of the home screen's second tab. Before each test, the stub replies from
 * stubs/data are loaded and an account is signed in. Each test builds HomeActivity through find(),
 * switches to tab 1 and reads the current fragment's views, then checks which activity a tap
 * starts. After each test the controller kept in home is torn down and sticky EventBus events are
 * cleared, so nothing carries into the next test.
 */
package com.talrera.module.main;

import static com.talrera.module.main.HomeTesting.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.myinfo.act.ActCenterActivity;
import com.talrera.module.task.TaskHomeActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.view.FragmentTabHost;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Find tab: invite tasks, banners and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /**
     * A JUnit rule that HomeTesting.standIn fills from every file under stubs/data before each
     * test.
     */
    @Rule
    public Backend backend = new Backend();

    private ActivityController<HomeActivity> home;

    @Before
    public void signedIn() throws Exception {
        HomeTesting.standIn(backend);
        Idle.signIn();
    }

    @After
    public void reset() {
        // home is still null if a test failed before find() built the activity.
        if (home != null) home.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Each pass(1500) runs 150 rounds of 10 ms looper idling plus a 10 ms sleep. This gives
     * stubbed replies wall time and gives delayed main-thread steps clock time. The first pass
     * lets the home screen load and the second lets the tab's fragment load.
     */
    private View find() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        pass(1500);
        ((FragmentTabHost) home.get().findViewById(R.id.tabhost)).setCurrentTab(1);
        pass(1500);
        return ((FragmentTabHost) home.get().findViewById(R.id.tabhost)).getCurrentFragment().getView();
    }

    /**
     * Pops the next started activity from the shadow, so each call consumes one intent, and it
     * throws NullPointerException if nothing was started.
     */
    private String next() {
        return shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * findViewHolderForAdapterPosition only returns holders that a layout pass created, so the
     * list is measured exactly and placed at 1080 by 8000 px before positions are read.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    @Test
    public void inviteTasksClaimOrInvite() throws Exception {
        backend.ok("main", "userController/inviteTaskReward", "\"ok\"");
        RecyclerView list = find().findViewById(R.id.rv_list);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Position 0 holds an item that is not a task, so the two tasks from the stub data sit at
        // positions 1 and 2.
        assertEquals(2 + 1, adapter.getItemCount());
        layOut(list);
        View claim = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1/1", ((TextView) claim.findViewById(R.id.tv_pb)).getText().toString());
        // The first task reads 1/1, so its button claims the reward, stubbed as ok, and the
        // fragment adds FindFinishDialog as a child fragment.
        claim.findViewById(R.id.tv_invite).performClick();
        pass(500);
        FindFragment f = (FindFragment) ((FragmentTabHost) home.get().findViewById(R.id.tabhost)).getCurrentFragment();
        assertTrue(f.getChildFragmentManager().getFragments().get(0) instanceof FindFinishDialog);
        // The list is laid out again so position 2 has a current view holder after the claim.
        layOut(list);
        // The second task's button is expected to start the invite screen rather than claim.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_invite).performClick();
        pass(100);
        assertEquals(NewInviteFriendActivity.class.getName(), next());
    }

    @Test
    public void bannersAndShortcuts() throws Exception {
        View v = find();
        com.talrera.view.LoopViewPager pager = v.findViewById(R.id.loop_vp);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // 4/20 comes from the medal counts in the stub data; the two shortcut taps start their
        // activities without any pass.
        assertEquals("4/20", ((TextView) v.findViewById(R.id.tv_medal_count)).getText().toString());
        v.findViewById(R.id.iv_activity).performClick();
        assertEquals(ActCenterActivity.class.getName(), next());
        v.findViewById(R.id.iv_mission).performClick();
        assertEquals(TaskHomeActivity.class.getName(), next());
    }
}
