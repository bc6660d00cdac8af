/*
 * Tests WaWaLiveRoomActivity against HTTP replies and, for games, a GameServer on the im_port that
 * IMClient reaches through connectSSL. enter builds room 8 from a WaWaListInfo and waits for the
 * 10金币/次 price. startGame starts the server, connects, enters and taps rl_catch_doll until the
 * control pad shows. playOneGame then moves left once and drops the claw to reach the result
 * dialog. onEvent(Query) records the answered claw commands and onEvent(Integer) records posted
 * codes. tearDown destroys the activity, then disconnects IMClient and stops any server.
 */
package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.WaWaListInfo;
import com.talrera.bean.FloatInfo;
import com.talrera.bean.FloatingModel;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Query;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.appeal.AppealActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.media.IjkVideoView;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.AppExecutors;
import com.talrera.repository.GameRestore;
import com.talrera.util.DialogUtils;
import com.talrera.util.SPUtils;
import com.talrera.view.dialog.BalanceInsufficientDialog;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.module.app.App;
import com.talrera.net.im.IMClient;
import com.talrera.stub.GameServer;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.testing.Tap;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;
import com.talrera.voicebroadcast.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaWaLiveRoomActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * onEvent may run on a thread other than the one polling in the test, hence the copy-on-write
     * list.
     */
    private final List<String> answered = new CopyOnWriteArrayList<>();
    private GameServer server;
    private ActivityController<WaWaLiveRoomActivity> controller;

    /** The game server's answers to the claw commands. */
    public void onEvent(Query q) {
        // Only the req name is kept, so playOneGame can compare the exact order [MoveLeft,
        // ButtonRelease].
        answered.add(q.req);
    }

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        // Room 8 at price 10 with three streams. The front and top sids match room(), and the game
        // sid is the one gameWon checks. revive_amount 0 means no play cards.
        backend.ok("main", "roomController/enterRoom", "{\"room\":{\"id\":\"8\",\"doll_id\":\"5\",\"doll_name\":\"小熊\",\"machineId\":\"m8\","
                + "\"sid1\":\"rtmp://127.0.0.1/live/front\",\"sid2\":\"rtmp://127.0.0.1/live/top\",\"game_sid\":\"rtmp://127.0.0.1/live/game\","
                + "\"status\":\"0\",\"price\":\"10\",\"flow\":\"0\",\"reserve\":\"0\",\"isCollectionDoll\":\"0\",\"message\":[]},"
                + "\"self\":{\"revive_amount\":0,\"played\":true}}");
        backend.ok("main", "roomController/audienceList", "{\"audience\":3,\"user\":[]}");
        // Registered before any room is built, so no answer is missed.
        EventBus.getDefault().register(this);
        // The tap throttle keeps its last tap across tests, while Robolectric's clock restarts.
        java.lang.reflect.Field last = com.talrera.util.ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // -1 makes the next tap count as far enough from the last.
        last.setLong(null, -1);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        // Called on every test, since startGame and several tests connect IMClient without
        // disconnecting it themselves.
        IMClient.disconnect();
        if (server != null) server.stop();
    }

    /** The room as the home doll grid passes it (one room of roomController/dollRooms). */
    private static WaWaListInfo room() {
        // Only ids, streams and machine are set here. Everything else comes from
        // roomController/enterRoom.
        WaWaListInfo info = new WaWaListInfo();
        info.setRoomId("8");
        info.setDollId("5");
        info.setSid1("rtmp://127.0.0.1/live/front");
        info.setSid2("rtmp://127.0.0.1/live/top");
        info.setMachineId("m8");
        return info;
    }

    private WaWaLiveRoomActivity enter() throws Exception {
        return enter(new Intent(App.mContext, WaWaLiveRoomActivity.class).putExtra("info", room()));
    }

    private WaWaLiveRoomActivity enter(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(WaWaLiveRoomActivity.class, intent).setup();
        WaWaLiveRoomActivity act = controller.get();
        // The price text appears only once enterRoom's reply is applied. contentEquals compares it
        // directly with the CharSequence the TextView holds.
        Idle.until(() -> "10金币/次".contentEquals(((TextView) act.findViewById(R.id.tv_this_pay)).getText()));
        return act;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // A single pointer at (1,1) with the given action and no meta state. The down time and the
        // event time are the same moment.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    /**
     * Read once when the class loads. parseInt throws if im_port is missing.
     */
    private static final int IM_PORT = Integer.parseInt(App.settings.getProperty("im_port"));

    /** Enters the room with the game server running and starts a game; returns the room. */
    private WaWaLiveRoomActivity startGame(boolean wins) throws Exception {
        // The server must be listening before connectSSL is called.
        server = GameServer.start(IM_PORT, wins);
        IMClient.connectSSL();
        WaWaLiveRoomActivity act = enter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the hold packages load
        Idle.run(2000); // the game server connection comes up in the background
        act.findViewById(R.id.rl_catch_doll).performClick();
        View pad = act.findViewById(R.id.rl_bottom2);
        Idle.until(() -> pad.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pad.getVisibility());
        return act;
    }

    private Dialog playOneGame(boolean wins) throws Exception {
        WaWaLiveRoomActivity act = startGame(wins);
        // A countdown such as 30s: an optional digit from 1 to 3, one digit, then s or S, so
        // anything from 0 to 39.
        assertTrue(((TextView) act.findViewById(R.id.tv_begin_text)).getText().toString().matches("[1-3]?[0-9][sS]"));
        assertEquals("990", ((TextView) act.findViewById(R.id.tv_coin)).getText().toString());

        View left = act.findViewById(R.id.iv_left);
        touch(left, MotionEvent.ACTION_DOWN);
        // The down event must leave the arrow pressed. The up must follow so that the move is
        // released.
        assertTrue(left.isPressed());
        touch(left, MotionEvent.ACTION_UP);
        Idle.until(() -> answered.contains("ButtonRelease"));
        // The exact list also shows that no other claw command was answered during this game.
        assertEquals("[MoveLeft, ButtonRelease]", answered.toString());

        act.findViewById(R.id.iv_go).performClick();
        // iv_go drops the claw. The result arrives as a SuccessFailDialog, won or lost according
        // to the flag given to GameServer.start.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        return result;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void gameWon() throws Exception {
        Dialog d = playOneGame(true);
        IjkVideoView game = controller.get().findViewById(R.id.video_playing);
        // Once the game runs, the playing video shows the room's game_sid.
        assertEquals("rtmp://127.0.0.1/live/game", game.mUri.toString());
        assertEquals("偶像，你真棒！", text(d, R.id.iv_result_title));
        assertEquals("小熊", text(d, R.id.iv_result_text));
        assertEquals("炫耀战绩", text(d, R.id.tv_action));
    }

    @Test
    public void gameLost() throws Exception {
        Dialog d = playOneGame(false);
        assertEquals("加油，就差一点点了", text(d, R.id.iv_result_title));
        assertEquals("再战一局", text(d, R.id.tv_action));
    }

    private static WaWaFragment fragment(WaWaLiveRoomActivity act) {
        return (WaWaFragment) act.getSupportFragmentManager().findFragmentByTag("wawa");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View v) throws InterruptedException {
        v.performClick();
        Idle.run(50);
    }

    @Test
    public void enterShowsTheRoom() throws Exception {
        // One groupchat message in the room history, two avatars out of an audience of 3, and
        // revive_amount 2, shown as 畅玩卡X2.
        backend.ok("main", "roomController/enterRoom", "{\"room\":{\"id\":\"8\",\"doll_id\":\"5\",\"doll_name\":\"小熊\",\"machineId\":\"m8\","
                + "\"status\":\"0\",\"price\":\"12\",\"flow\":\"0\",\"reserve\":\"0\",\"message\":["
                + "\"<message type=\\\"groupchat\\\" roomid=\\\"8\\\"><body>好可爱</body><nick>小红</nick><newstype>text</newstype></message>\"]},"
                + "\"self\":{\"revive_amount\":2,\"played\":true}}");
        backend.ok("main", "roomController/audienceList", "{\"audience\":3,\"user\":[{\"avatar\":\"\"},{\"avatar\":\"\"}]}");
        Intent intent = new Intent(App.mContext, WaWaLiveRoomActivity.class).putExtra("info", room());
        controller = Robolectric.buildActivity(WaWaLiveRoomActivity.class, intent).setup();
        WaWaLiveRoomActivity act = controller.get();
        Idle.until(() -> "12金币/次".equals(text(act.getWindow().getDecorView(), R.id.tv_this_pay)));
        View root = act.getWindow().getDecorView();
        assertEquals("房间号：8", text(root, R.id.tv_room_num));
        assertEquals("小熊", text(root, R.id.wawa_name));
        // 100 is the signed-in balance, since enterRoom carries no coin field here.
        assertEquals("100", text(root, R.id.tv_coin));
        assertEquals("畅玩卡X2", text(root, R.id.tv_coupon));
        Idle.until(() -> text(root, R.id.tv_count).contains("3"));
        // With two avatars in the list, the second slot shows and the third stays hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.cv_avatar_2).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cv_avatar_3).getVisibility());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rv_chat)).getAdapter().getItemCount());
        assertNotNull(act.getSupportFragmentManager().findFragmentByTag("tab"));
    }

    @Test
    public void enterRefusedShowsTheServerMessage() throws Exception {
        // A full envelope with code 500 makes enterRoom fail, and its msg is shown as a toast.
        backend.put("main", "roomController/enterRoom", "{\"code\":500,\"msg\":\"机器维护中\",\"data\":null}");
        Intent intent = new Intent(App.mContext, WaWaLiveRoomActivity.class).putExtra("info", room());
        controller = Robolectric.buildActivity(WaWaLiveRoomActivity.class, intent).setup();
        Idle.until(() -> "机器维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("机器维护中", ShadowToast.getTextOfLatestToast());
        View root = controller.get().getWindow().getDecorView();
        // After a refused entry, the doll name stays empty and the control pad stays hidden.
        assertEquals("", text(root, R.id.wawa_name));
        assertEquals(View.GONE, root.findViewById(R.id.rl_bottom2).getVisibility());
    }

    @Test
    public void startedWithoutARoomCloses() throws Exception {
        // Without an info extra the activity finishes during setup. The test destroys it itself
        // and clears controller, so tearDown does not destroy it a second time.
        controller = Robolectric.buildActivity(WaWaLiveRoomActivity.class, new Intent(App.mContext, WaWaLiveRoomActivity.class)).setup();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        controller = null;
    }

    @Test
    public void anotherPlayerStartsBeforeTheRoomIsEntered() throws Exception {
        // Entry is refused, so the room has not been entered when the start notice arrives.
        backend.put("main", "roomController/enterRoom", "{\"code\":500,\"msg\":\"机器维护中\",\"data\":null}");
        controller = Robolectric.buildActivity(WaWaLiveRoomActivity.class,
                new Intent(App.mContext, WaWaLiveRoomActivity.class).putExtra("info", room())).setup();
        Idle.until(() -> "机器维护中".equals(ShadowToast.getTextOfLatestToast()));
        StartNoticeIq iq = new StartNoticeIq();
        iq.roomid = "8";
        iq.query = new StartNoticeIq.Query();
        iq.query.gamingUser = new StartNoticeIq.GamingUser();
        iq.query.gamingUser.userid = "2002";
        iq.query.gamingUser.nick = "小明";
        // A start notice for room 8 from user 2002 still switches the room to watching and shows
        // that player's nick.
        EventBus.getDefault().post(iq);
        assertTrue(MyContext.gameState.isWatching());
        assertEquals("小明", text(controller.get().getWindow().getDecorView(), R.id.tv_people_name));
    }

    @Test
    public void guideShowsFourImagesOnFirstEntry() throws Exception {
        WaWaLiveRoomActivity act = enter();
        // On first entry the guide is added over android.R.id.content. Four taps page through its
        // images, and the last tap removes it.
        Fragment guide = act.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(guide instanceof GuideFragment);
        for (int i = 0; i < 4; i++) click(guide.getView().findViewById(R.id.iv_guide));
        assertFalse(guide.isAdded());
        // The shown flag is stored under the 1001-prefixed key, and the cast is needed because
        // SPUtils.get is used here as returning Object.
        assertFalse((boolean) SPUtils.get(App.mContext, "1001is_show_guide", true));
    }

    @Test
    public void videoPlaysFrontStreamAndSwitchesToTopCamera() throws Exception {
        WaWaLiveRoomActivity act = enter();
        IjkVideoView front = act.findViewById(R.id.video);
        IjkVideoView top = act.findViewById(R.id.video1);
        assertEquals("rtmp://127.0.0.1/live/front", front.mUri.toString());
        assertEquals("rtmp://127.0.0.1/live/top", top.mUri.toString());
        View camera = act.findViewById(R.id.iv_camera);
        click(camera);
        assertTrue(camera.isActivated());
        // When the camera is activated the top view sits at translationX 0 and the front view is
        // moved 10000 px aside. Tapping again swaps them back.
        assertEquals(0f, top.getTranslationX(), 0);
        assertEquals(10000f, front.getTranslationX(), 0);
        click(camera);
        assertFalse(camera.isActivated());
        assertEquals(0f, front.getTranslationX(), 0);
        assertEquals(10000f, top.getTranslationX(), 0);
    }

    @Test
    public void startWithTooFewCoinsShowsBalanceDialog() throws Exception {
        backend.ok("main", "roomController/giveUpKeep", "{\"count\":\"0\"}");
        // The property is set only around GameServer.start and cleared in finally, so later tests
        // start their server without it.
        System.setProperty("gameserver.coins", "5");
        try {
            server = GameServer.start(IM_PORT, true);
        } finally {
            System.clearProperty("gameserver.coins");
        }
        IMClient.connectSSL();
        WaWaLiveRoomActivity act = enter();
        Idle.run(300);
        act.findViewById(R.id.rl_catch_doll).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof BalanceInsufficientDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BalanceInsufficientDialog);
        assertEquals(View.GONE, act.findViewById(R.id.rl_bottom2).getVisibility());
        // canScroll is static on the activity, and it stays true when no game starts.
        assertTrue(WaWaLiveRoomActivity.canScroll);
    }

    /** Plays until the coins run out while the machine is held and opens 霸机闪充; returns it. */
    private Fragment holdRecharge() throws Exception {
        // One hold-machine package: 6 rmb for 60 coins. flashRechargeWhileHoldingTheMachine checks
        // that the list has exactly one item.
        backend.ok("economic", "charge/getHoldMachineItems", "{\"occupyItem\":[{\"productId\":\"p1\",\"rmb\":\"6\",\"amount\":\"60\"}]}");
        // Ten coins pay for exactly one game at price 10, so the second game finds none left.
        System.setProperty("gameserver.coins", "10");
        WaWaLiveRoomActivity act;
        try {
            act = startGame(false);
        } finally {
            System.clearProperty("gameserver.coins");
        }
        // Drops the claw in the first game, which loses.
        act.findViewById(R.id.iv_go).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        // Another game with no coins left, while the machine is still held: the hold offer.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bn_action));
        // The lost-game dialog is also a SuccessFailDialog, so the wait also requires the 霸机闪充
        // action text.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog
                && "霸机闪充".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_action)));
        Dialog hold = ShadowDialog.getLatestDialog();
        assertEquals("嗯哼，金币不够哦~", text(hold, R.id.iv_result_title));
        Idle.run(600); // a second tap within 500 ms of the last is dropped
        click(hold.findViewById(R.id.bn_action));
        // The recharge sheet is a child of the wawa fragment, tagged baji. It is null if the
        // second tap was dropped.
        return fragment(act).getChildFragmentManager().findFragmentByTag("baji");
    }

    @Test
    public void flashRechargeWhileHoldingTheMachine() throws Exception {
        // A successful order reply with out_trade_no o1, so the order reaches the Alipay step.
        backend.put("economic", "charge/alipay/createOrder", "{\"code\":200,\"data\":{\"ordersign\":\"a='1'\",\"out_trade_no\":\"o1\"}}");
        Fragment pay = holdRecharge();
        assertEquals(1, ((RecyclerView) pay.getView().findViewById(R.id.rv_buy)).getAdapter().getItemCount());
        pay.getView().findViewById(R.id.rl_alipay).performClick();
        Dialog recharging = ShadowDialog.getLatestDialog();
        assertTrue(recharging.isShowing());
        // The notice is found by its text anywhere in the dialog's window.
        assertNotNull(withText(recharging.getWindow().getDecorView(), "正在充值，请稍候…"));
        // The order is placed and handed to Alipay, whose stand-in answers cancelled: nothing is
        // paid, the notice closes and the packages stay for another try.
        Idle.until(() -> !recharging.isShowing());
        assertFalse(recharging.isShowing());
        assertTrue(pay.isAdded());
        // Coins stay at 0 because nothing was paid.
        assertEquals("0", text(controller.get().getWindow().getDecorView(), R.id.tv_coin));
    }

    @Test
    public void failedHoldOrderClosesTheNotice() throws Exception {
        Fragment pay = holdRecharge(); // charge/alipay/createOrder has no reply: the order is refused
        pay.getView().findViewById(R.id.rl_alipay).performClick();
        Dialog recharging = ShadowDialog.getLatestDialog();
        assertTrue(recharging.isShowing());
        Idle.until(() -> !recharging.isShowing());
        assertFalse(recharging.isShowing());
        // order_generating is hidden again after the failure, while the sheet stays open for
        // another try.
        assertEquals(View.GONE, pay.getView().findViewById(R.id.order_generating).getVisibility());
        assertTrue(pay.isAdded());
    }

    /** The view under root that shows text, or null. */
    private static View withText(View root, String text) {
        // Depth first: returns the first TextView whose text equals text, or null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Builds a hold-status push with amount 70. In holdPushesAfterRecharge, effect "true" brings
     * up the recharge-success dialog and "false" with leftTime "0" brings up the overtime dialog.
     */
    private static HoldMachineContent hold(String effect, String leftTime) {
        HoldMachineContent c = new HoldMachineContent();
        c.holdMachine = new HoldMachineContent.HoldMachine();
        c.holdMachine.amount = "70";
        c.holdMachine.effect = effect;
        c.holdMachine.leftTime = leftTime;
        return c;
    }

    @Test
    public void holdPushesAfterRecharge() throws Exception {
        WaWaLiveRoomActivity act = enter();
        // effect true with 40 left shows the success dialog and sets the coins to the push's
        // amount of 70.
        EventBus.getDefault().post(hold("true", "40"));
        Idle.run(50);
        Dialog ok = ShadowDialog.getLatestDialog();
        assertEquals(App.mContext.getString(R.string.string_baji_chongzhi_susccess), text(ok, R.id.iv_result_title));
        assertEquals("继续再战", text(ok, R.id.tv_action));
        assertEquals("70", text(act.getWindow().getDecorView(), R.id.tv_coin));
        // The same status comes twice (IM and HTTP copy): the second is skipped.
        EventBus.getDefault().post(hold("true", "40"));
        Idle.run(50);
        // The same dialog object means no new dialog was shown for the duplicate.
        assertTrue(ShadowDialog.getLatestDialog() == ok);
        EventBus.getDefault().post(hold("false", "0"));
        Idle.run(50);
        assertNotNull(fragment(act).overtimeDialog);
        // overtimeDialog must be both created and added to the wawa fragment's child manager.
        assertTrue(fragment(act).getChildFragmentManager().getFragments().contains(fragment(act).overtimeDialog));
    }

    @Test
    public void holdRechargeDoneThenRest() throws Exception {
        // giveUpKeep answers count 1, which is shown as the queue text.
        backend.ok("main", "roomController/giveUpKeep", "{\"count\":\"1\"}");
        WaWaLiveRoomActivity act = enter();
        // Cleared so that the last entry checked below was added by this test.
        MyContext.bajiRecord.clear();
        EventBus.getDefault().post(hold("true", "40"));
        Idle.run(50);
        Dialog ok = ShadowDialog.getLatestDialog();
        click(ok.findViewById(R.id.bn_result));
        assertFalse(ok.isShowing());
        // Tapping bn_result on the success dialog appends -7 to bajiRecord.
        assertEquals(Integer.valueOf(-7), MyContext.bajiRecord.get(MyContext.bajiRecord.size() - 1));
        View count = act.findViewById(R.id.tv_catch_count);
        Idle.until(() -> count.getVisibility() == View.VISIBLE);
        assertEquals(App.mContext.getString(R.string.ww_paidui_now, "1"), ((TextView) count).getText().toString());
    }

    @Test
    public void turnDialogStartsTheGame() throws Exception {
        // reserve 1 with nextUser true and nextUserTime 10 means it is this user's turn, so a
        // countdown dialog shows at entry.
        backend.ok("main", "roomController/enterRoom", "{\"room\":{\"id\":\"8\",\"doll_name\":\"小熊\",\"machineId\":\"m8\",\"status\":\"0\",\"price\":\"10\","
                + "\"flow\":\"0\",\"reserve\":\"1\"},\"self\":{\"nextUser\":true,\"nextUserTime\":10}}");
        server = GameServer.start(IM_PORT, true);
        IMClient.connectSSL();
        WaWaLiveRoomActivity act = enter();
        Dialog turn = ShadowDialog.getLatestDialog();
        Idle.run(50);
        assertTrue(text(turn, R.id.tv_count_down).matches("[0-9]+s"));
        // Tap.on finds the view by its text 马上开始.
        Tap.on(turn.getWindow().getDecorView(), "马上开始");
        Idle.run(50);
        View pad = act.findViewById(R.id.rl_bottom2);
        Idle.until(() -> pad.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pad.getVisibility());
    }

    @Test
    public void restoreOffersTheInterruptedGame() throws Exception {
        // A saved game row for user 1001 in room 8 with flow 77, two seconds old and marked as
        // catched. The restore extra makes the room offer it.
        GameRestore row = new GameRestore();
        row.setUserId("1001");
        row.setRoom("8");
        row.setFlow("77");
        row.setMachineId("m8");
        row.setTime(System.currentTimeMillis() - 2000);
        row.setCatched(true);
        CountDownLatch saved = new CountDownLatch(1);
        // The insert runs on AppExecutors.diskIO. The latch blocks the test for up to 10 s, so the
        // row is stored before the room looks for it.
        AppExecutors.diskIO().execute(() -> {
            AppDatabase.getInstance(App.mContext).gameRestoreDao().insert(row);
            saved.countDown();
        });
        assertTrue(saved.await(10, TimeUnit.SECONDS));
        enter(new Intent(App.mContext, WaWaLiveRoomActivity.class).putExtra("info", room()).putExtra("restore", true));
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("加油，就差一点点了", text(d, R.id.iv_result_title));
        assertEquals("再战一局", text(d, R.id.tv_action));
    }

    @Test
    public void enterResumesOwnRunningGameAndPollsTheRoomsFirstCatch() throws Exception {
        // status 1 with username 1001 and flow 77 means the room is busy with this user's own
        // game, so entry resumes it and shows the pad waiting for the result.
        backend.ok("main", "roomController/enterRoom", "{\"room\":{\"id\":\"8\",\"doll_name\":\"小熊\",\"machineId\":\"m8\",\"status\":\"1\",\"price\":\"10\","
                + "\"flow\":\"77\",\"left_time\":0,\"reserve\":\"0\",\"username\":\"1001\",\"nick\":\"小明\",\"avatar\":\"a.png\"},"
                + "\"self\":{\"played\":false}}");
        // result 1 with roomFirstCatch true gives the 一抓即中 title.
        backend.ok("main", "game/getGameResult", "{\"result\":1,\"roomFirstCatch\":true}");
        WaWaLiveRoomActivity act = enter();
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_bottom2).getVisibility());
        assertEquals("等待抓取结果···", text(act.getWindow().getDecorView(), R.id.tv_begin_text));
        // Advances the main looper by 10 seconds so the result poll gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        assertEquals("哇哦，一抓即中", text(ShadowDialog.getLatestDialog(), R.id.iv_result_title));
        assertEquals("炫耀战绩", text(ShadowDialog.getLatestDialog(), R.id.tv_action));
    }

    /** Another player on the same game server, speaking the IQ protocol by hand. */
    private static String[] otherPlayerStarts(Socket s) throws Exception {
        Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        // Sends one gameStart set IQ for room 8 from user 2002 with StartNew, ending in a newline,
        // then reads one line back.
        out.write("<iq id=\"a1\" type=\"set\" from=\"2002@mk\" to=\"m8@doll\" roomid=\"8\"><query xmlns=\"jabber:iq:doll:gameStart\"><req>StartNew</req></query></iq>\n");
        out.flush();
        String reply = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // The greedy leading .* takes the digits of the last flow element. If the reply has none,
        // the whole line comes back unchanged.
        String flow = reply.replaceAll(".*<flow>([0-9]+)</flow>.*", "$1");
        return new String[]{flow};
    }

    @Test
    public void watchAnotherPlayer() throws Exception {
        server = GameServer.start(IM_PORT, true);
        IMClient.connectSSL();
        WaWaLiveRoomActivity act = enter();
        Idle.run(300);
        // A second raw socket plays the other user, and try-with-resources closes it at the end.
        try (Socket other = new Socket("127.0.0.1", IM_PORT)) {
            String flow = otherPlayerStarts(other)[0];
            View people = act.findViewById(R.id.rl_play_people);
            Idle.until(() -> people.getVisibility() == View.VISIBLE);
            assertEquals("游戏中", text(act.getWindow().getDecorView(), R.id.tv_people_status));
            assertTrue(MyContext.gameState.isWatching());
            click(act.findViewById(R.id.rl_people_info));
            Intent user = shadowOf(act).getNextStartedActivity();
            assertEquals(UserDollsActivity.class.getName(), user.getComponent().getClassName());

            Writer out = new OutputStreamWriter(other.getOutputStream(), StandardCharsets.UTF_8);
            // A Catch for the same flow ends the other player's game. The watch banner then hides
            // and the state goes back to idle.
            out.write("<iq id=\"a2\" type=\"set\" from=\"2002@mk\" to=\"m8@doll\" roomid=\"8\"><query xmlns=\"jabber:iq:doll:operatDoll\"><req>Catch</req><flow>"
                    + flow + "</flow></query></iq>\n");
            out.flush();
            Idle.until(() -> people.getVisibility() == View.GONE);
            assertFalse(act.findViewById(R.id.tv_people_status).isShown());
            // The stand-in's notices carry no nick, so the banner is the nameless text.
            assertEquals(App.mContext.getString(R.string.catch_success_msg01), text(act.getWindow().getDecorView(), R.id.tv_animation));
            assertTrue(MyContext.gameState.isIdle());
        }
    }

    @Test
    public void chatSendsAndFiltersSensitiveWords() throws Exception {
        // Stores 坏蛋 in ACache under save_sensitive_world, the word list the chat filter is
        // expected to check.
        com.talrera.util.ACache.get(App.mContext).put("save_sensitive_world", "坏蛋");
        WaWaLiveRoomActivity act = enter();
        click(act.findViewById(R.id.bn_msg));
        assertEquals(View.VISIBLE, act.findViewById(R.id.chat_frame).getVisibility());
        ((TextView) act.findViewById(R.id.et_chat)).setText("你是坏蛋");
        click(act.findViewById(R.id.tv_send));
        assertEquals("聊天内容包含垃圾信息", ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.et_chat)).setText("加油加油");
        click(act.findViewById(R.id.tv_send));
        // Only the clean message joins the chat list, and sending it closes the chat frame.
        assertEquals(1, ((RecyclerView) act.findViewById(R.id.rv_chat)).getAdapter().getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.chat_frame).getVisibility());
    }

    /**
     * Codes posted on EventBus during the test. onEvent(Integer) fills this list, subscribed by
     * the same register call in setUp as onEvent(Query).
     */
    private final List<Object> flushes = new CopyOnWriteArrayList<>();

    public void onEvent(Integer code) {
        flushes.add(code);
    }

    @Test
    public void leaveWhileIdleClosesAtOnce() throws Exception {
        backend.ok("main", "roomController/exitRoom", "{}");
        WaWaLiveRoomActivity act = enter();
        act.onBackPressed();
        assertTrue(act.isFinishing());
        // Leaving while idle finishes the activity at once and posts 1003.
        assertTrue(flushes.contains(1003));
    }

    @Test
    public void leaveWhilePlayingAsksFirst() throws Exception {
        WaWaLiveRoomActivity act = startGame(true);
        act.onBackPressed();
        // During a game, back does not finish the activity. It asks first, and rl_left confirms
        // leaving.
        assertFalse(act.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("游戏中退出会直接下爪哦", text(ask, R.id.tv_content));
        click(ask.findViewById(R.id.rl_left));
        assertTrue(act.isFinishing());
    }

    @Test
    public void switchRoomOpensTheNextRoom() throws Exception {
        backend.ok("main", "recommend/getNextSkipRoom", "{\"nextRoomId\":\"9\",\"sid1\":\"rtmp://127.0.0.1/live/f9\",\"sid2\":\"\",\"dollId\":\"6\"}");
        WaWaLiveRoomActivity act = enter();
        click(act.findViewById(R.id.bn_room));
        // The next room is started from the application context, so the intent is read on App.app,
        // not on the activity.
        Idle.until(() -> shadowOf(App.app).peekNextStartedActivity() != null);
        Intent next = shadowOf(App.app).getNextStartedActivity();
        assertEquals(WaWaLiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", ((WaWaListInfo) next.getSerializableExtra("info")).getRoomId());
        // singleTask: the open room screen gets the intent and changes room.
        controller.newIntent(next);
        Idle.run(200);
        assertEquals("房间号：9", text(act.getWindow().getDecorView(), R.id.tv_room_num));
        assertEquals("rtmp://127.0.0.1/live/f9", ((IjkVideoView) act.findViewById(R.id.video)).mUri.toString());
    }

    @Test
    public void appealDuringAGame() throws Exception {
        backend.ok("main", "appeal/appealCatalog", "{\"appeal_catalog\":[{\"id\":\"1\",\"name\":\"没抓起来\"},{\"id\":\"2\",\"name\":\"画面卡住了\"}]}");
        backend.put("main", "appeal/submitAppeal", "{\"code\":200,\"msg\":\"\"}");
        WaWaLiveRoomActivity act = startGame(true);
        click(act.findViewById(R.id.iv_service));
        // The appeal list is the first child fragment of the wawa fragment once it shows.
        Idle.until(() -> !fragment(act).getChildFragmentManager().getFragments().isEmpty());
        Fragment appeal = fragment(act).getChildFragmentManager().getFragments().get(0);
        assertNotNull(withText(appeal.getView(), "没抓起来"));
        click(withText(appeal.getView(), "画面卡住了"));
        // The started intent is replayed into a new AppealActivity, which must carry the chosen
        // reason.
        AppealActivity screen = Robolectric.buildActivity(AppealActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("画面卡住了", text(screen.getWindow().getDecorView(), R.id.tv_reason));
        ((TextView) screen.findViewById(R.id.et_content)).setText("一直黑屏");
        click(screen.findViewById(R.id.bn_submit));
        Idle.until(() -> "申诉已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The game is appealed once only.
        click(act.findViewById(R.id.iv_service));
        assertEquals("本局游戏已经申诉过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinAndInviteLinks() throws Exception {
        // invitationSwitch with empty data lets the share button open the invite page.
        backend.put("main", "userController/invitationSwitch", "{\"code\":200,\"data\":{}}");
        WaWaLiveRoomActivity act = enter();
        click(act.findViewById(R.id.bn_coin));
        assertEquals(BuyActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        click(act.findViewById(R.id.bn_share));
        // bn_share starts its activity from the application. iv_getCoin starts one from the
        // activity after an asynchronous call, hence the wait below.
        assertEquals(NewInviteFriendActivity.class.getName(), shadowOf(App.app).getNextStartedActivity().getComponent().getClassName());
        click(act.findViewById(R.id.iv_getCoin));
        Idle.until(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(NewInviteFriendActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteAndDislikeByLongPress() throws Exception {
        backend.put("main", "userController/collectDoll", "{\"code\":200,\"msg\":\"\"}");
        backend.put("main", "userController/dislikeDoll", "{\"code\":200,\"msg\":\"\"}");
        WaWaLiveRoomActivity act = enter();
        View video = act.findViewById(R.id.rl_video);
        // A long press on the video opens the menu. After collecting, its label flips from 收藏 to
        // 取消收藏.
        video.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("收藏", text(menu, R.id.tv_favorite_text));
        click(menu.findViewById(R.id.ll_collection));
        Idle.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        video.performLongClick();
        assertEquals("取消收藏", text(ShadowDialog.getLatestDialog(), R.id.tv_favorite_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_interest));
        Idle.until(() -> ShadowToast.getTextOfLatestToast().startsWith("操作成功"));
        assertEquals("操作成功，我们会调整上新好看的娃娃", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicToggleIsRemembered() throws Exception {
        WaWaLiveRoomActivity act = enter();
        View music = act.findViewById(R.id.bn_music);
        assertTrue(music.isSelected());
        click(music);
        assertFalse(music.isSelected());
        // The music choice is stored per user under 1001wwj_music. Each tap flips both the
        // selected state and the stored value.
        assertFalse((boolean) SPUtils.get(App.mContext, "1001wwj_music", true));
        click(music);
        assertTrue(music.isSelected());
        assertTrue((boolean) SPUtils.get(App.mContext, "1001wwj_music", false));
    }

    @Test
    public void livePageAdsReplaceTheCoinPanel() throws Exception {
        FloatInfo ads = new FloatInfo();
        FloatingModel ad = new FloatingModel();
        ad.icon = "";
        ad.url = "";
        ads.setLivepage(Arrays.asList(ad));
        // floatingModel is static on HomeActivity, so it is reset in finally to keep the ad out of
        // other tests.
        HomeActivity.floatingModel = ads;
        try {
            WaWaLiveRoomActivity act = enter();
            assertEquals(View.VISIBLE, act.findViewById(R.id.dav).getVisibility());
            // One livepage ad gives one child in dav and hides the coin panel.
            assertEquals(1, ((android.view.ViewGroup) act.findViewById(R.id.dav)).getChildCount());
            assertEquals(View.GONE, act.findViewById(R.id.rl_getCoin).getVisibility());
        } finally {
            HomeActivity.floatingModel = null;
        }
    }

    @Test
    public void shareResultToasts() throws Exception {
        enter();
        // ShareRespond with 1 is toasted as success, and with 3 as failure.
        EventBus.getDefault().post(new ShareRespond(1, 1));
        Idle.run(50);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new ShareRespond(3, 1));
        Idle.run(50);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restAfterAMissReleasesTheMachine() throws Exception {
        // giveUpKeep answers count 2, which is shown as the queue after resting.
        backend.ok("main", "roomController/giveUpKeep", "{\"count\":\"2\"}");
        Dialog d = playOneGame(false);
        WaWaLiveRoomActivity act = controller.get();
        // bn_result on the lost-game dialog releases the machine: the dialog closes, the pad hides
        // and the queue count shows.
        click(d.findViewById(R.id.bn_result));
        assertFalse(d.isShowing());
        View count = act.findViewById(R.id.tv_catch_count);
        Idle.until(() -> count.getVisibility() == View.VISIBLE);
        assertEquals(App.mContext.getString(R.string.ww_paidui_now, "2"), ((TextView) count).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.rl_bottom2).getVisibility());
    }

    @Test
    public void shareTheCatchRecord() throws Exception {
        backend.ok("main", "userController/recordTitle", "{\"dollNumber\":3,\"recordTitle\":\"抓娃娃达人\"}");
        Dialog d = playOneGame(true);
        WaWaLiveRoomActivity act = controller.get();
        // On a win, bn_action opens a ShareDialog in the activity's own manager.
        click(d.findViewById(R.id.bn_action));
        Idle.until(() -> act.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.talrera.module.inviteqrcode.ShareDialog));
        assertTrue(act.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.talrera.module.inviteqrcode.ShareDialog));
    }

    @Test
    public void redEnvelopeAfterACatch() throws Exception {
        // redpacket_num 2 turns the win title into the red-envelope text with 2. Its action opens
        // a ShareDialog in the wawa fragment's child manager.
        backend.ok("main", "roomController/enterRoom", "{\"room\":{\"id\":\"8\",\"doll_name\":\"小熊\",\"machineId\":\"m8\",\"status\":\"0\",\"price\":\"10\","
                + "\"flow\":\"0\",\"reserve\":\"0\",\"redpacket_num\":2,\"act_id\":3,\"icon\":\"d.png\"},\"self\":{\"played\":true}}");
        backend.ok("main", "activity/redEnvelope", "\"5\"");
        Dialog d = playOneGame(true);
        WaWaLiveRoomActivity act = controller.get();
        assertEquals(App.mContext.getString(R.string.obtain_red_envelope_count, "2"), text(d, R.id.iv_result_title));
        click(d.findViewById(R.id.bn_action));
        Idle.until(() -> !fragment(act).getChildFragmentManager().getFragments().isEmpty());
        assertTrue(fragment(act).getChildFragmentManager().getFragments().get(0) instanceof com.talrera.module.inviteqrcode.ShareDialog);
    }


    @Test
    public void callStaffDialog() throws Exception {
        WaWaLiveRoomActivity act = enter();
        // An array so that the lambda can write the chosen index. -1 stays if the callback never
        // runs.
        int[] chosen = {-1};
        DialogUtils.showBaiwawaDialog(act, (dialog, i) -> chosen[0] = i);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.positive));
        // positive reports index 1 and closes the dialog.
        assertEquals(1, chosen[0]);
        assertFalse(d.isShowing());
    }
}
