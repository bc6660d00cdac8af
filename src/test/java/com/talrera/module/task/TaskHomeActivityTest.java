/*
 * Tests TaskHomeActivity with five tasks from task/userTasks: two with task_type 0 under 新手任务 and
 * three with task_type 1 under 每日任务. open builds the activity, waits for five adapter items, then
 * measures and lays the list out so getChildAt returns rows in list order. Each test clicks a
 * row's tv_state and checks the screen started, the dialog shown or the balance in App.myAccount.
 * tearDown destroys the activity so it leaves the EventBus before the next test posts.
 */
package com.talrera.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.module.medal.MedalActivity;
import com.talrera.module.sign.SignFragment;
import com.talrera.module.vip.VipActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task centre as TaskHomeActivity.start opens it (Find tab 任务 icon, or the home tab 任务). */
@RunWith(RobolectricTestRunner.class)
public class TaskHomeActivityTest {
    @Rule public Backend backend = new Backend();

    private ActivityController<TaskHomeActivity> controller;
    private TaskHomeActivity tasks;

    private static String task(String id, String name, int type, int status, String link, String award, int coin) {
        return "{\"id\":\"" + id + "\",\"task_name\":\"" + name + "\",\"task_type\":" + type + ",\"sub_type\":0,\"target\":\"3\",\"current\":\"1\","
                + "\"icon\":\"\",\"link_url\":\"" + link + "\",\"status\":" + status + ",\"award_type\":\"" + award + "\",\"award_coin\":" + coin + "}";
    }

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        backend.put("gamehall", "task/userTasks", "{\"code\":200,\"msg\":\"\",\"data\":["
                + task("3", "开通会员", 0, 2, "app://myVipPage", "coin", 100) + ","
                + task("10", "去应用市场好评", 0, 2, "", "coin", 50) + ","
                + task("12", "抓取3个娃娃", 1, 1, "", "coin", 500) + ","
                + task("13", "每日签到", 1, 1, "app://signIn", "coin", 10) + ","
                + task("14", "邀请好友", 1, 3, "", "express", 1) + "]}");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy(); // off the EventBus
    }

    private RecyclerView open() throws Exception {
        controller = Robolectric.buildActivity(TaskHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskHomeActivity.class)).setup();
        tasks = controller.get();
        RecyclerView list = tasks.findViewById(R.id.recycleView);
        // The adapter can be null until the reply arrives, hence the null check before the count.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        Idle.run(100);
        // A height of up to 4000 leaves room for all five rows, so each row has a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Dialog rewardDialog() {
        // The first showing dialog that contains tv_coin is taken as the reward dialog. Dialogs
        // shown earlier and since closed are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_coin) != null) return d;
        return null;
    }

    @Test
    public void bannerOpensItsLink() throws Exception {
        backend.ok("main", "sys/api/banner", "{\"list\":[{\"fileid\":\"\",\"url\":\"app://medal\"}]}");
        open();
        ViewGroup pager = tasks.findViewById(R.id.loop_vp);
        // Pages are added only after the banner reply, hence the wait.
        Idle.until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertEquals(MedalActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsNewbieThenDailyTasks() throws Exception {
        RecyclerView list = open();
        View first = list.getChildAt(0);
        // Only the first row of each group shows its header: rows 0 and 2 show one, rows 1 and 3
        // hide it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_head).getVisibility());
        assertEquals("新手任务", text(first, R.id.head));
        assertEquals("开通会员", text(first, R.id.title));
        // award_coin 100 reads 赠100金币.
        assertEquals("赠100金币", text(first, R.id.reward_description));
        assertEquals("去完成", text(first, R.id.tv_state));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_head).getVisibility());
        View daily = list.getChildAt(2);
        assertEquals("每日任务", text(daily, R.id.head));
        assertEquals("领取", text(daily, R.id.tv_state));
        assertEquals("1/3", text(daily, R.id.task_progress));
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.ll_head).getVisibility());
        assertEquals("签到", text(list.getChildAt(3), R.id.tv_state));
        assertEquals("已领取", text(list.getChildAt(4), R.id.tv_state));
        // Two tasks, 12 and 13, have status 1, which matches the red count of 2 stored under the
        // 1001 keys.
        assertEquals(2, SPUtils.get(App.mContext, "task_red_count_1001", 0));
        assertEquals(true, SPUtils.get(App.mContext, "task_red_dot_1001", false));
    }

    @Test
    public void claimShowsTheRewardAndNewBalance() throws Exception {
        // task/reward answers with the new balance 600, which replaces the account amount. The
        // dialog shows the task's award_coin, 500.
        backend.put("economic", "task/reward", "{\"code\":200,\"msg\":\"\",\"data\":{\"amount\":\"600\"}}");
        RecyclerView list = open();
        list.getChildAt(2).findViewById(R.id.tv_state).performClick();
        Idle.until(() -> rewardDialog() != null);
        assertEquals("500金币", ((TextView) rewardDialog().findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("600", App.myAccount.data.amount);
    }

    @Test
    public void refusedClaimShowsNoRewardAndSignInTaskOpensSignIn() throws Exception {
        // Code 500 refuses the claim: no reward dialog appears and the balance stays at 100.
        backend.put("economic", "task/reward", "{\"code\":500,\"msg\":\"任务未完成\",\"data\":null}");
        RecyclerView list = open();
        list.getChildAt(2).findViewById(R.id.tv_state).performClick();
        // A fixed wait rather than polling, because what is checked next is an absence.
        Idle.run(500);
        assertEquals(null, rewardDialog());
        assertEquals("100", App.myAccount.data.amount);
        list.getChildAt(3).findViewById(R.id.tv_state).performClick();
        Idle.run(100);
        // The sign-in task opens SignFragment, tagged sign, in the activity's own manager.
        SignFragment sign = (SignFragment) tasks.getSupportFragmentManager().findFragmentByTag("sign");
        assertNotNull(sign);
        // Any showing dialog must be the sign dialog, so a loading dialog from the refused claim
        // has to be closed by now.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d != sign.getDialog()); // no spinner left
    }

    @Test
    public void doingTasksOpensTheirPageOrTheMarket() throws Exception {
        RecyclerView list = open();
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).findViewById(R.id.tv_state).performClick();
        assertEquals("market://details?id=" + tasks.getPackageName(), shadowOf(tasks).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareCreditUpdatesBalance() throws Exception {
        // reportShare answers with the new balance 888 as a JSON string.
        backend.ok("main", "userController/reportShare", "\"888\"");
        open();
        // ShareRespond with a first value of 1 is toasted as a success. WaWaLiveRoomActivityTest
        // shows that 3 is toasted as a failure.
        EventBus.getDefault().post(new ShareRespond(1, 2));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Idle.until(() -> "888".equals(App.myAccount.data.amount));
        assertEquals("888", App.myAccount.data.amount);
    }
}
