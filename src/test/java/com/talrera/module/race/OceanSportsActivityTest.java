package com.talrera.module.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.im.EnterRaceRoom;
import com.talrera.bean.im.RealRate;
import com.talrera.module.app.App;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.module.race.opengl.RaceRenderer;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.testing.Wechat;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.voicebroadcast.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The race room, entered from the home icon 小鱼 (app://oceanSports). */
@RunWith(RobolectricTestRunner.class)
public class OceanSportsActivityTest {
    /**
     * Each test registers its endpoint answers here before entering the room.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Three items with odds, support counts and day wins; item 1's "2.5" is the "收益：1:2.5" that
     * rows() waits for.
     */
    private static final String ITEMS = "\"items\":[{\"itemId\":1,\"betRate\":\"2.5\",\"betCount\":4,\"dayWin\":3},"
            + "{\"itemId\":2,\"betRate\":\"1.8\",\"betCount\":6,\"dayWin\":1},{\"itemId\":3,\"betRate\":\"4\",\"betCount\":1,\"dayWin\":0}]";
    /**
     * Kept so tests can recreate the activity or run it through pause, stop and destroy.
     */
    private ActivityController<OceanSportsActivity> controller;

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        // From here on, outgoing request URLs are recorded for Sent.has and Sent.urls.
        Sent.record();
        // integral 300 becomes the tv_credit text that enter() waits for, and pointcard 50 becomes
        // the tv_coin text.
        backend.ok("full", "dollcharge/amountController/myAmount", "{\"pointcard\":50,\"integral\":300}")
                .ok("full", "fish/room/audienceList", "{\"audience\":1,\"user\":[{\"avatar\":\"b.png\",\"username\":\"u2\"}]}");
    }

    /** An open round of flow f1 whose betting ends 5 s after the server time. */
    private void openRound() throws Exception {
        // betEndTime minus serverTime is 5, so 5000 ms of looper time ends betting; betMin 10 and
        // betMax 500 become the input hint "10~500积分".
        backend.ok("full", "fish/room/enterRoom", "{\"status\":1,\"serverTime\":1000000,\"betEndTime\":1000005,\"betMin\":10,\"betMax\":500,"
                + "\"flow\":\"f1\",\"roomId\":\"r1\",\"selfInfo\":{\"score\":\"0\",\"continueWin\":\"2\",\"itemId\":0}," + ITEMS + "}");
    }

    /**
     * Enters the way the home icon does: the link is resolved on a plain activity, and the intent
     * it starts is built into the room.
     */
    private OceanSportsActivity enter() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        APPUtils.dealUrl(home, "app://oceanSports");
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(OceanSportsActivity.class, intent).setup();
        OceanSportsActivity activity = controller.get();
        // Waits for the wallet answer, so callers see a loaded room.
        Idle.until(() -> "300".equals(((TextView) activity.findViewById(R.id.tv_credit)).getText().toString()));
        return activity;
    }

    private static RecyclerView rows(Activity activity) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.rv_sportor);
        // Waiting for row 0's odds text ensures the items from enterRoom have been bound.
        Idle.until(() -> "收益：1:2.5".equals(text(rows, 0, R.id.tv_income)));
        return rows;
    }

    private static String text(RecyclerView rv, int position, int id) {
        View row = row(rv, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the recycler at 1000 by 3000 so rows get view holders; a position
     * outside that area gives null.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static Fragment betSlot(OceanSportsActivity activity) {
        // Pending transactions run first so a just-committed swap of the bet slot is visible.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.bet_frame);
    }

    /**
     * Dialogs live in the bet slot fragment's child manager; returns the first of the given type,
     * or null when none is there.
     */
    private static <T extends DialogFragment> T dialog(Fragment host, Class<T> type) {
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment f : host.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Moves simulated main-looper time by ms, then gives background work 200 before returning.
     */
    private static void advance(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Idle.run(200);
    }

    @Test
    public void entersTheRoomFromItsHomeIcon() throws Exception {
        openRound();
        OceanSportsActivity activity = enter();
        // The pointcard 50 from myAmount.
        assertEquals("50", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        RecyclerView players = activity.findViewById(R.id.rv_player);
        Idle.until(() -> players.getAdapter().getItemCount() == 2); // own avatar first, then the audience
        RecyclerView rows = rows(activity);
        assertEquals("3胜", text(rows, 0, R.id.tv_suc_count));
        assertEquals("6人支持我", text(rows, 1, R.id.tv_supot_count));
        assertEquals("积分：0 连胜：2", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        // The enter request carries the session id of the signed-in user.
        assertTrue(Sent.has("/full/fish/room/enterRoom", "sessionId=s1001"));
    }

    @Test
    public void restHoursShowWhileTheRaceIsClosed() throws Exception {
        // Status 0 closes the round; startHour 9 and endHour 18 are shown as "09:00:00" and
        // "18:00:00".
        backend.ok("full", "fish/room/enterRoom", "{\"status\":0,\"serverTime\":1000000,\"startHour\":9,\"endHour\":18,\"flow\":\"f0\",\"roomId\":\"r1\"}");
        OceanSportsActivity activity = enter();
        // A closed round puts RestFragment into the bet slot.
        Idle.until(() -> betSlot(activity) instanceof RestFragment);
        assertEquals("开场时间 09:00:00\n休息时间 18:00:00",
                ((TextView) activity.findViewById(R.id.tv_race_duration)).getText().toString());
    }

    @Test
    public void betsWithinTheRoundLimitsOncePerRound() throws Exception {
        openRound();
        // A successful bet answers with integral 100, which replaces the shown credit 300.
        backend.ok("main", "fish/game/userBet", "{\"pointcard\":50,\"integral\":100}");
        OceanSportsActivity activity = enter();
        RecyclerView rows = rows(activity);
        // Row 1 holds itemId 2, which the bet request must carry.
        row(rows, 1).findViewById(R.id.bn_support).performClick();
        BetDialog bet = dialog(betSlot(activity), BetDialog.class);
        EditText value = bet.getView().findViewById(R.id.et_value);
        assertEquals("10~500积分", value.getHint().toString());
        View sure = bet.getView().findViewById(R.id.bn_sure);
        sure.performClick();
        // Confirming with an empty field gives this toast and keeps the dialog.
        assertEquals("请输入助威的积分", ShadowToast.getTextOfLatestToast());
        value.setText("600");
        assertEquals("500", value.getText().toString()); // clamped to the most
        value.setText("5");
        // Lets pending work after the text change run before the value is confirmed.
        Idle.run(50);
        sure.performClick();
        // 5 is below betMin 10, so the bet is refused with this toast.
        assertEquals("助威积分不能小于10积分", ShadowToast.getTextOfLatestToast());
        value.setText("200");
        Idle.run(50);
        sure.performClick();
        // An accepted bet closes the dialog.
        Idle.until(() -> dialog(betSlot(activity), BetDialog.class) == null);
        assertTrue(Sent.has("/main/fish/game/userBet", "itemId=2", "score=200"));
        assertEquals("100", ((TextView) activity.findViewById(R.id.tv_credit)).getText().toString());
        // Row 1's support count goes from 6 to 7 and tv_desc shows the staked 200, with the win
        // streak 2 unchanged.
        assertEquals("7人支持我", text(rows, 1, R.id.tv_supot_count));
        assertEquals("积分：200 连胜：2", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        row(rows, 0).findViewById(R.id.bn_support).performClick();
        // A second pick in the same round is refused with a toast.
        assertEquals("每一局只能支持一个", ShadowToast.getTextOfLatestToast());

        // live odds of this round reach the rows; those of another round don't
        EventBus.getDefault().post(rate("f1", 1, 9, "3.1"));
        // This event names flow "f0", not the open round "f1", so row 2 keeps its "4" odds.
        EventBus.getDefault().post(rate("f0", 3, 99, "9"));
        Idle.run(50);
        // Item 1's new odds 3.1 and count 9 from the f1 event reach row 0.
        assertEquals("收益：1:3.1", text(rows, 0, R.id.tv_income));
        assertEquals("9人支持我", text(rows, 0, R.id.tv_supot_count));
        assertEquals("收益：1:4", text(rows, 2, R.id.tv_income));
    }

    @Test
    public void aRefusedBetKeepsTheDialogAndTheCredit() throws Exception {
        openRound();
        // A refusal with code 7001; its msg is shown as a toast.
        backend.put("main", "fish/game/userBet", "{\"code\":7001,\"msg\":\"积分不足\",\"data\":null}");
        OceanSportsActivity activity = enter();
        row(rows(activity), 0).findViewById(R.id.bn_support).performClick();
        BetDialog bet = dialog(betSlot(activity), BetDialog.class);
        ((EditText) bet.getView().findViewById(R.id.et_value)).setText("100");
        bet.getView().findViewById(R.id.bn_sure).performClick();
        Idle.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open and the account credit is still 300 after the refusal.
        assertNotNull(dialog(betSlot(activity), BetDialog.class));
        assertEquals(300, App.myAccount.data.credit);
    }

    @Test
    public void anOpenBetDialogKeepsItsAnimalAndLimitsOnRecreation() throws Exception {
        openRound();
        backend.ok("main", "fish/game/userBet", "{\"pointcard\":50,\"integral\":100}");
        OceanSportsActivity activity = enter();
        row(rows(activity), 1).findViewById(R.id.bn_support).performClick();
        assertNotNull(dialog(betSlot(activity), BetDialog.class));
        // Rebuilds the activity; the bet dialog must come back with the same limits and item.
        controller.recreate();
        // controller.get() now returns the new activity instance.
        BetDialog bet = dialog(betSlot(controller.get()), BetDialog.class);
        EditText value = bet.getView().findViewById(R.id.et_value);
        assertEquals("10~500积分", value.getHint().toString());
        value.setText("200");
        Idle.run(50);
        bet.getView().findViewById(R.id.bn_sure).performClick();
        Idle.until(() -> Sent.has("/main/fish/game/userBet", "score=200"));
        // The bet sent after recreation still names item 2, picked before it.
        assertTrue(Sent.has("/main/fish/game/userBet", "itemId=2", "score=200"));
    }

    /**
     * One live-odds event for a flow, carrying the rate and support count of a single item.
     */
    private static RealRate rate(String flow, int itemId, int count, String value) {
        RealRate rate = new RealRate();
        rate.query = new RealRate.Query();
        rate.query.flow = flow;
        rate.query.fishRate = new ArrayList<>();
        RealRate.FishRate r = new RealRate.FishRate();
        r.itemId = itemId;
        r.betCount = count;
        r.rate = value;
        rate.query.fishRate.add(r);
        return rate;
    }

    @Test
    public void theRoundCountsDownRacesShowsTheResultAndGoesOn() throws Exception {
        openRound();
        // The first result request is answered with 7808, so the app has to ask again.
        backend.put("full", "fish/game/getFlowResult", "{\"code\":7808,\"msg\":\"未开奖\",\"data\":null}");
        OceanSportsActivity activity = enter();
        rows(activity);
        TextView alert = activity.findViewById(R.id.tv_alert);
        advance(5000); // betting ends: the result is asked for, not ready yet (7808)
        assertTrue(Sent.has("/full/fish/game/getFlowResult", "flow=f1"));
        // Betting closed at the 5 s mark and the alert counts down from "3".
        assertEquals("3", alert.getText().toString());
        // The result lists item 2 first and the bet was on item 2, which gives the winning
        // greeting and "+360积分".
        backend.ok("full", "fish/game/getFlowResult", "{\"flow\":\"f1\",\"ret\":\"2,1,3\",\"hasBet\":1,\"itemId\":2,\"awardScore\":360}");
        advance(1000); // asked again a second later
        advance(1000);
        advance(1000); // the countdown reaches GO: the race starts
        assertEquals("GO", alert.getText().toString());
        // The bet slot is emptied while the race runs.
        assertNull(betSlot(activity));

        RaceFragment race = (RaceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.race_frame);
        // The renderer is private; reflection lets the test call its frame methods, since no GL
        // thread runs here.
        Field field = RaceFragment.class.getDeclaredField("renderer");
        field.setAccessible(true);
        RaceRenderer renderer = (RaceRenderer) field.get(race);
        renderer.onSurfaceCreated(null, null); // the GL thread's frames, without a GL context
        renderer.onDrawFrame(null);
        advance(4000);
        renderer.onDrawFrame(null);
        assertNull(betSlot(activity)); // still racing
        // After 9 s of race time and another frame the race ends, and 10 ms later the result panel
        // fills the bet slot.
        advance(5000);
        renderer.onDrawFrame(null);
        advance(10);
        ResultFragment result = (ResultFragment) betSlot(activity);
        assertEquals("恭喜你，大赚一笔！", ((TextView) result.getView().findViewById(R.id.tv_ret_greet)).getText().toString());
        assertEquals("你助威的2号取得胜利，", ((TextView) result.getView().findViewById(R.id.tv_ret1)).getText().toString());
        assertEquals("+360积分", ((TextView) result.getView().findViewById(R.id.tv_ret2)).getText().toString());

        // next: the server still has this round -> wait; a new round -> betting again
        result.getView().findViewById(R.id.bn_next).performClick();
        // enterRoom still answers with flow f1, the round just shown, so the app asks the user to
        // wait and keeps the result panel.
        Idle.until(() -> "游戏结算中，请稍后".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(betSlot(activity) instanceof ResultFragment);
        // A new round f2 with win streak 3, shown once the next tap succeeds.
        backend.ok("full", "fish/room/enterRoom", "{\"status\":1,\"serverTime\":1000030,\"betEndTime\":1000090,\"betMin\":10,\"betMax\":500,"
                + "\"flow\":\"f2\",\"roomId\":\"r1\",\"selfInfo\":{\"score\":\"0\",\"continueWin\":\"3\",\"itemId\":0}," + ITEMS + "}");
        Idle.run(50);
        result.getView().findViewById(R.id.bn_next).performClick();
        // A new flow brings the bet panel back.
        Idle.until(() -> betSlot(activity) instanceof BetFragment);
        Idle.until(() -> "积分：0 连胜：3".equals(((TextView) activity.findViewById(R.id.tv_desc)).getText().toString()));
    }

    @Test
    public void myRecordsComeInPages() throws Exception {
        openRound();
        StringBuilder page = new StringBuilder();
        // Ten records: the first with award 150, the rest with -50; betItem is i % 3, so row 3 has
        // item 0, shown as "-".
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"stime\":1000000,\"betItem\":").append(i % 3).append(",\"result\":1,\"awardScore\":")
                    .append(i == 0 ? 150 : -50).append("}");
        }
        backend.ok("main", "fish/room/myBetRecord", "{\"list\":[" + page + "]}");
        OceanSportsActivity activity = enter();
        Fragment bet = betSlot(activity);
        bet.getView().findViewById(R.id.bn_score).performClick();
        RecordDialog records = dialog(bet, RecordDialog.class);
        RecyclerView rv = records.getView().findViewById(R.id.rv_record);
        Idle.until(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("+150积分", text(rv, 0, R.id.tv_award));
        assertEquals("-50积分", text(rv, 1, R.id.tv_award));
        assertEquals("-", text(rv, 3, R.id.tv_choose));
        backend.ok("main", "fish/room/myBetRecord", "{\"list\":[{\"stime\":999000,\"betItem\":2,\"result\":2,\"awardScore\":0}]}");
        // Scrolling to and laying out position 9 binds the last row, which asks for page 2; its
        // one record brings the count to 11.
        rv.scrollToPosition(9); // the last row asks for the next page
        row(rv, 9);
        Idle.until(() -> rv.getAdapter().getItemCount() == 11);
        assertTrue(Sent.has("/main/fish/room/myBetRecord", "pageNo=2"));
    }

    @Test
    public void rankingsShowThisAndLastWeek() throws Exception {
        openRound();
        // Two ranking entries; catchCount 900 is shown as "900积分" and rank 4 as "4".
        backend.ok("full", "fish/room/fishRank", "{\"rankList\":[{\"rank\":1,\"userId\":\"7\",\"nick\":\"阿海\",\"avatar\":\"\",\"catchCount\":900},"
                + "{\"rank\":4,\"userId\":\"8\",\"nick\":\"小蓝\",\"avatar\":\"\",\"catchCount\":100}]}");
        OceanSportsActivity activity = enter();
        Fragment bet = betSlot(activity);
        bet.getView().findViewById(R.id.bn_rank).performClick();
        RankDialog rank = dialog(bet, RankDialog.class);
        // The ranking pages are added as child fragments of the dialog after it opens.
        Idle.until(() -> !rank.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = ((RankListFragment) rank.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.recycle);
        advance(1500); // the first load starts a little after the page opens
        Idle.until(() -> "900积分".equals(text(list, 0, R.id.tv_credit)));
        assertTrue(Sent.has("/full/fish/room/fishRank", "isLast=0", "pageNo=1"));
        assertEquals("阿海", text(list, 0, R.id.tv_name));
        assertEquals("4", text(list, 1, R.id.tv_rank));
        // Tapping a ranking row opens that user's doll page.
        row(list, 1).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDollsActivity.class.getName(), user.getComponent().getClassName());

        ((androidx.viewpager.widget.ViewPager) rank.getView().findViewById(R.id.vp_rank)).setCurrentItem(1);
        // Page index 1 asks for last week's list with isLast=1.
        advance(1500);
        Idle.until(() -> Sent.has("/full/fish/room/fishRank", "isLast=1"));
        assertTrue(Sent.has("/full/fish/room/fishRank", "isLast=1"));
    }

    @Test
    public void rulesOpenFromTheBetPanel() throws Exception {
        openRound();
        OceanSportsActivity activity = enter();
        betSlot(activity).getView().findViewById(R.id.bn_tips).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(RaceRuleActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page builds its content view.
        assertNotNull(Robolectric.buildActivity(RaceRuleActivity.class, rules).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void chatGoesOutUnlessItHoldsASensitiveWord() throws Exception {
        // Sensitive words are stored in ACache under this key, separated by commas; "你说坏话"
        // contains "坏话".
        ACache.get(App.mContext).put("save_sensitive_world", "坏话,骂人");
        openRound();
        OceanSportsActivity activity = enter();
        Idle.until(() -> Sent.has("/full/fish/room/enterRoom"));
        Idle.run(100);
        EditText chat = activity.findViewById(R.id.et_chat);
        View editFrame = activity.findViewById(R.id.edit_frame);
        activity.findViewById(R.id.bn_chat).performClick();
        assertEquals(View.VISIBLE, editFrame.getVisibility());
        chat.setText("你说坏话");
        Idle.run(50);
        activity.findViewById(R.id.bn_send).performClick();
        assertEquals("聊天内容包含垃圾信息", ShadowToast.getTextOfLatestToast());
        chat.setText("加油 海豚");
        Idle.run(50);
        activity.findViewById(R.id.bn_send).performClick();
        // An accepted message clears the input and hides the edit frame.
        assertEquals("", chat.getText().toString());
        assertEquals(View.GONE, editFrame.getVisibility());

        Idle.run(50);
        activity.findViewById(R.id.bn_tanmu).performClick();
        // The bn_tanmu button hides the danmaku view.
        assertEquals(View.GONE, activity.findViewById(R.id.danmuview).getVisibility());

        // Counted first so the request caused by the event below can be told apart.
        int before = Sent.urls.size();
        EnterRaceRoom enterRoom = new EnterRaceRoom();
        enterRoom.query = new EnterRaceRoom.Query();
        enterRoom.query.userid = "u2";
        EventBus.getDefault().post(enterRoom); // someone came in: the audience reloads
        Idle.until(() -> Sent.urls.size() > before);
        // The newest recorded request is the audience list.
        assertTrue(Sent.urls.get(Sent.urls.size() - 1).startsWith("/full/fish/room/audienceList"));
    }

    @Test
    public void shareOpensTheInvitePageAndReportsASharedMoment() throws Exception {
        openRound();
        // reportShare answers "88", which becomes the account amount.
        backend.ok("main", "userController/reportShare", "\"88\"");
        OceanSportsActivity activity = enter();
        activity.findViewById(R.id.bn_share).performClick();
        assertEquals(NewInviteFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp(); // WeChat's success, for a share to Moments
        // With this transaction tag, the report checked below carries type=WeChatCircle.
        shared.transaction = "share_2_1";
        // The activity given the reply finishes after handling it.
        assertTrue(Wechat.reply(shared).isFinishing());
        Idle.until(() -> "88".equals(App.myAccount.data.amount));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Sent.has("/main/userController/reportShare", "type=WeChatCircle"));
        activity.refreshWealth(false); // the next repaint, after a bet or a race
        // The coin field now shows the 88 stored after the share report.
        assertEquals("88", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.transaction = "share_2_2";
        Wechat.reply(cancelled);
        // A user cancel is answered with a toast and no report.
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTellsTheServer() throws Exception {
        openRound();
        enter();
        // Leaving runs the full teardown, after which outRoom is sent with the session id.
        controller.pause().stop().destroy();
        Idle.until(() -> Sent.has("/full/fish/room/outRoom", "sessionId=s1001"));
        assertTrue(Sent.has("/full/fish/room/outRoom"));
    }
}
