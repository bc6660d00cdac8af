/*
 * Robolectric tests for the rankings screen, its previous-period screen, and the headwear and rank
 * dialogs, all run against replies stubbed through the Backend rule. Each test follows the same
 * pattern: stub the replies, open a screen or dialog, move the main looper forward, and wait with
 * Idle. It then checks view text, the intents the screen started, and the request URLs that Sent
 * recorded. The headwear sharing test also registers this test object on EventBus, so the onEvent
 * handlers collect claim and share events into the events list while the test runs.
 */
package com.talrera.module.rankings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrera.bean.EventTypes;
import com.talrera.bean.GiveUpKeepEntity;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.AppConfig;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.module.race.Sent;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.testing.Wechat;
import com.talrera.util.DialogUtils;
import com.talrera.voicebroadcast.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rankings (Find → iv_rank), the previous period, and the rank dialogs that nothing opens yet. */
@RunWith(RobolectricTestRunner.class)
public class RankingsActivityTest {
    /**
     * Holds the stubbed server replies for this test; ok and put each register a reply for a host
     * and path, and they can be chained, as the headwear test does.
     */
    @Rule public Backend backend = new Backend();

    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus picks this handler by the onEvent name and its parameter type; the headwear test
     * waits for an event here after tapping the claim button.
     */
    public void onEvent(EventTypes.EarnHeadwearSuccess success) {
        events.add(success);
    }

    /**
     * Receives the share result that Wechat.reply produces; the test casts the last collected
     * event to ShareRespond and checks its code and type.
     */
    public void onEvent(ShareRespond respond) {
        events.add(respond);
    }

    @Before
    public void setUp() throws Exception {
        // Sign in first, then call Sent.record, which swaps in new Retrofit instances; this must
        // happen before any screen starts so its requests are captured in Sent.urls.
        Idle.signIn();
        Sent.record();
    }

    private static String ranks(int from, int to) {
        StringBuilder out = new StringBuilder();
        for (int r = from; r <= to; r++) {
            out.append(r == from ? "" : ",").append("{\"userId\":\"").append(r + 10).append("\",\"nick\":\"玩家").append(r)
                    .append("\",\"avatar\":\"\",\"catchCount\":\"").append(1000 - r).append("\",\"rank\":").append(r).append(",\"award\":\"1\"}");
        }
        return out.toString();
    }

    private void rankList(int from, int to, String avatars) throws Exception {
        backend.ok("main", "rankController/toRankList", "{\"userRankInfoList\":[" + ranks(from, to) + "],\"avatarList\":[" + avatars + "],"
                + "\"rankAwards\":[{\"ranking\":\"1\",\"mark\":\"100币\"},{\"ranking\":\"1,2\",\"mark\":\"头饰\"}],"
                + "\"ownRankInfo\":{\"rank\":-1,\"needScore\":30,\"catchCount\":5}}");
    }

    /**
     * Starts the screen through its own static start call from a plain host activity, then builds
     * RankingsActivity from the captured intent, so the activity gets whatever extras start puts
     * in.
     */
    private RankingsActivity open() throws Exception {
        Activity find = Robolectric.buildActivity(Activity.class).setup().get();
        RankingsActivity.start(find);
        return Robolectric.buildActivity(RankingsActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until the rankings fragment has created more than index child pages, then returns the
     * one whose type argument equals index; pager is used only in the failure message.
     */
    private static RankChildFragment page(RankingsActivity activity, int index) throws Exception {
        Fragment rankings = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        ViewPager pager = rankings.getView().findViewById(R.id.view_pager);
        Idle.until(() -> rankings.getChildFragmentManager().getFragments().size() > index);
        for (Fragment f : rankings.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == index) return (RankChildFragment) f;
        }
        throw new AssertionError("no page " + index + " of " + pager);
    }

    /**
     * Moves the main looper's clock forward by ms, running the delayed tasks that fall due in that
     * time, then calls Idle.run(100); the tests use 1500 ms before the board data appears.
     */
    private static void advance(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Idle.run(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 30000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text
     * exactly; returns null if none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchTheBoardAndItsRules() throws Exception {
        rankList(1, 3, "");
        RankingsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        activity.findViewById(R.id.bn_tips).performClick();
        // The tips button opens a page whose url extra depends on the current tab: the 高手 rules
        // here, the 伯乐 rules after switching tabs.
        assertEquals(AppConfig.RANK_GAOSHOU_RULES, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        withText(root, "伯乐榜").performClick();
        assertEquals(1, pager.getCurrentItem());
        Idle.run(50);
        activity.findViewById(R.id.bn_tips).performClick();
        assertEquals(AppConfig.RANK_BOLE_RULES, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // After the delay, both boards have been requested: rankType=2 for the second tab, and
        // rankType=1 for the first, on page 1 with 20 rows per page.
        advance(1500);
        Idle.until(() -> Sent.has("/main/rankController/toRankList", "rankType=2"));
        assertTrue(Sent.has("/main/rankController/toRankList", "rankType=1", "pageNo=1", "pageSize=20"));
        activity.findViewById(R.id.rl_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBoardShowsThePodiumTheRowsAndMyPlace() throws Exception {
        // With five rows stubbed, ranks 1 to 3 fill the podium and only ranks 4 and 5 reach the
        // list, which is why the adapter count is 2 and row 0 shows 4.
        rankList(1, 5, "");
        RankingsActivity activity = open();
        View page = page(activity, 0).getView();
        advance(1500);
        Idle.until(() -> "玩家1".equals(text(page, R.id.tv_name)));
        assertEquals("999分", text(page, R.id.tv_score));
        assertEquals("奖100币", text(page, R.id.tv_price));
        assertEquals("头饰", text(page, R.id.tv_price2));
        assertEquals("玩家3", text(page, R.id.tv_name2));
        assertEquals("上榜还需30分", text(page, R.id.label_score_first));
        assertEquals("5分", text(page, R.id.tv_score9));
        RecyclerView rows = page.findViewById(R.id.recycle);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("4", text(row(rows, 0), R.id.tv_no));
        assertEquals("玩家5", text(row(rows, 1), R.id.tv_name));
        // Tapping a list row or the podium head both open UserDollsActivity.
        row(rows, 1).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDollsActivity.class.getName(), user.getComponent().getClassName());
        page.findViewById(R.id.bg_head).performClick();
        assertEquals(UserDollsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void furtherPagesAddOnlyTheirOwnRows() throws Exception {
        // Twenty rows give 3 on the podium and 17 in the list. The stub is then replaced by a
        // single rank 21, so page 2 should add exactly one row, 17 + 1 = 18, and must not repeat
        // the earlier ones.
        rankList(1, 20, "");
        RankingsActivity activity = open();
        View page = page(activity, 0).getView();
        advance(1500);
        RecyclerView rows = page.findViewById(R.id.recycle);
        Idle.until(() -> rows.getAdapter().getItemCount() == 17);
        rankList(21, 21, "");
        row(rows, 16); // the last row asks for page 2
        Idle.until(() -> rows.getAdapter().getItemCount() > 17);
        assertTrue(Sent.has("/main/rankController/toRankList", "pageNo=2"));
        assertEquals(18, rows.getAdapter().getItemCount());
        assertEquals("玩家21", text(row(rows, 17), R.id.tv_name));
    }

    @Test
    public void lastPeriodOpensFromTheAvatars() throws Exception {
        // A non-empty avatarList is what makes the previous-period button become visible; the test
        // waits for that before clicking it.
        rankList(1, 3, "\"a1.png\",\"a2.png\"");
        backend.ok("main", "rankController/findLastRankList", "{\"userRankInfoList\":[{\"nick\":\"老王\",\"avatar\":\"\",\"catchCount\":\"50\"},"
                + "{\"nick\":\"阿珍\",\"avatar\":\"b.png\",\"catchCount\":\"42\"}]}");
        RankingsActivity activity = open();
        View page = page(activity, 0).getView();
        advance(1500);
        View last = page.findViewById(R.id.iv_shangzhoubangdan);
        Idle.until(() -> last.getVisibility() == View.VISIBLE);
        last.performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, history.getIntExtra("type", -1));
        HistoryRankingsActivity screen = Robolectric.buildActivity(HistoryRankingsActivity.class, history).setup().get();
        assertEquals("上期高手榜", text(screen.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rows = screen.findViewById(R.id.rv_list);
        Idle.until(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(Sent.has("/main/rankController/findLastRankList", "rankType=1"));
        assertEquals("老王", text(row(rows, 0), R.id.tv_nick));
        assertEquals("抓中50次", text(row(rows, 0), R.id.tv_catch_count));
        assertEquals("阿珍", text(row(rows, 1), R.id.tv_nick));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * Hosts the dialog in a bare FragmentActivity and runs pending transactions, so the dialog's
     * view exists when this returns.
     */
    private HeadwearDialog headwear() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HeadwearDialog dialog = new HeadwearDialog();
        dialog.show(host.getSupportFragmentManager(), "headwear");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void headwearIsClaimedThenShared() throws Exception {
        backend.ok("main", "userController/userReceiveAvatar", "{\"avatar\":\"\",\"headwear\":\"\",\"top\":\"3\"}")
                .put("main", "userController/handleReceiveAvatar", "{\"code\":200,\"msg\":\"\",\"data\":null}")
                .ok("main", "shareController/shareWeekRecord", "{\"catchCount\":7,\"rank\":3,\"startTime\":\"05.06\",\"endTime\":\"05.12\","
                        + "\"catchDollImgRank\":[{\"dollImg\":\"d1.png\"},{\"dollImg\":\"\"},{\"dollImg\":\"d3.png\"}]}");
        // Registered before the dialog loads so no event is missed; the finally block unregisters
        // so this object does not stay on the default bus after the test.
        EventBus.getDefault().register(this);
        try {
            HeadwearDialog dialog = headwear();
            View view = dialog.getView();
            Idle.until(() -> "恭喜您获得上周排行榜第3名".equals(text(view, R.id.tv_ranking_hint)));
            view.findViewById(R.id.tv_earn_headwear).performClick();
            Idle.until(() -> !events.isEmpty());
            assertEquals(View.GONE, view.findViewById(R.id.tv_earn_headwear).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.tv_earn_success).getVisibility());

            // the rank card: the user's name and the week's record; WeChat, Weibo and QQ have no app here
            view.findViewById(R.id.tv_earn_share).performClick();
            // Runs the pending transaction so the share dialog is attached and findFragmentByTag
            // can return it.
            dialog.getChildFragmentManager().executePendingTransactions();
            View card = ((HeadwearShareDialog) dialog.getChildFragmentManager().findFragmentByTag("headwear")).getView();
            assertEquals("小明", text(card, R.id.rank_share_name));
            Idle.until(() -> "第3名".equals(text(card, R.id.rank_share_rank)));
            assertTrue(Sent.has("/main/shareController/shareWeekRecord", "sessionId=s1001"));
            assertEquals("本周抓中7个娃娃", text(card, R.id.rank_share_catch_week));
            assertEquals("05.06", text(card, R.id.rank_time_up));
            assertEquals("05.12", text(card, R.id.rank_time_down));
            assertEquals(3, ((RecyclerView) card.findViewById(R.id.rank_rcyc)).getAdapter().getItemCount());
            assertEquals(View.GONE, card.findViewById(R.id.ll_two).getVisibility());
            card.findViewById(R.id.ll_wx_pengyouquan).performClick();
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
            card.findViewById(R.id.ll_qq).performClick();
            assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());

            // with WeChat: the card goes to Moments, and WeChat's reply reaches ShareRespond as a Moments share
            Wechat.install();
            card.findViewById(R.id.ll_wx_pengyouquan).performClick();
            SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
            // Copies the transaction id from the intent sent toward WeChat, so Wechat.reply
            // answers that same request.
            shared.transaction = shadowOf(dialog.requireActivity()).getNextStartedActivity().getStringExtra("_wxapi_basereq_transaction");
            Wechat.reply(shared);
            ShareRespond respond = (ShareRespond) events.get(events.size() - 1);
            // The test expects code 1 and type 2 for a Moments share that succeeded.
            assertEquals(1, respond.code);
            assertEquals(2, respond.type);
            Idle.run(50);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void headwearFallsBackWhenTheServerFailsOrRefuses() throws Exception {
        // No avatar reply is stubbed, so the hint falls back to 第一名. The claim is refused with
        // code 1402, its msg is shown as a toast, and the claim button stays visible.
        backend.put("main", "userController/handleReceiveAvatar", "{\"code\":1402,\"msg\":\"已领取\",\"data\":null}");
        HeadwearDialog dialog = headwear(); // no window data: defaults
        View view = dialog.getView();
        Idle.until(() -> "恭喜您获得上周排行榜第一名".equals(text(view, R.id.tv_ranking_hint)));
        view.findViewById(R.id.tv_earn_headwear).performClick();
        Idle.until(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_earn_headwear).getVisibility());
        Idle.run(50);
        view.findViewById(R.id.iv_close).performClick();
        Idle.run(50);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void headwearClosedBeforeItsDataComesLetsTheReplyGo() throws Exception {
        // Dismissing before the stubbed avatar reply arrives; Idle.run(500) lets that reply come
        // in after the dialog has gone, and the test expects no failure and the dialog detached.
        backend.ok("main", "userController/userReceiveAvatar", "{\"avatar\":\"\",\"headwear\":\"\",\"top\":\"3\"}");
        HeadwearDialog dialog = headwear();
        FragmentManager host = dialog.getFragmentManager();
        dialog.dismissAllowingStateLoss();
        host.executePendingTransactions();
        Idle.run(500);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void descriptionAndRankChangeDialogs() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showRankingsDescriptionDialog(activity);
        Dialog description = ShadowDialog.getLatestDialog();
        assertTrue(description.isShowing());
        description.findViewById(R.id.iv_close).performClick();
        assertFalse(description.isShowing());

        // With currentRank 5, the test expects 第5名 and 打败第4名, the rank one above.
        GiveUpKeepEntity.RankChange change = new GiveUpKeepEntity.RankChange();
        change.isRise = 1;
        change.rankType = "rankWeekTotal";
        change.currentRank = 5;
        change.nextRankDolls = "2";
        // Passing 90: after 1000 ms the countdown text starts with 00:01:, and after another 90000
        // ms the dialog has closed itself.
        DialogUtils.showRankUpOrDownDialog(activity, change, 90);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("第5名", ((TextView) notice.findViewById(R.id.tv_rank_num)).getText().toString());
        assertEquals("打败第4名", ((TextView) notice.findViewById(R.id.tv_defeat_text)).getText().toString());
        assertEquals("小明", ((TextView) notice.findViewById(R.id.tv_nick)).getText().toString());
        advance(1000);
        assertTrue(((TextView) notice.findViewById(R.id.tv_count_down)).getText().toString().startsWith("00:01:"));
        advance(90000); // the countdown closes it
        assertFalse(notice.isShowing());
    }
}
