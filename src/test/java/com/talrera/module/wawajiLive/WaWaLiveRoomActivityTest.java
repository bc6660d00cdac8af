package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrera.bean.WaWaListInfo;
import com.talrera.bean.im.Query;
import com.talrera.module.app.App;
import com.talrera.net.im.IMClient;
import com.talrera.stub.GameServer;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;
import com.talrera.voicebroadcast.R;

import java.util.List;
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

@RunWith(RobolectricTestRunner.class)
public class WaWaLiveRoomActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final List<String> answered = new CopyOnWriteArrayList<>();
    private GameServer server;
    private ActivityController<WaWaLiveRoomActivity> controller;

    /** The game server's answers to the claw commands. */
    public void onEvent(Query q) {
        answered.add(q.req);
    }

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        backend.ok("main", "roomController/enterRoom", "{\"room\":{\"id\":\"8\",\"doll_id\":\"5\",\"doll_name\":\"小熊\",\"machineId\":\"m8\","
                + "\"sid1\":\"rtmp://127.0.0.1/live/front\",\"sid2\":\"rtmp://127.0.0.1/live/top\",\"game_sid\":\"rtmp://127.0.0.1/live/game\","
                + "\"status\":\"0\",\"price\":\"10\",\"flow\":\"0\",\"reserve\":\"0\",\"isCollectionDoll\":\"0\",\"message\":[]},"
                + "\"self\":{\"revive_amount\":0,\"played\":true}}");
        backend.ok("main", "roomController/audienceList", "{\"audience\":3,\"user\":[]}");
        EventBus.getDefault().register(this);
        // The tap throttle keeps its last tap across tests, while Robolectric's clock restarts.
        java.lang.reflect.Field last = com.talrera.util.ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        IMClient.disconnect();
        if (server != null) server.stop();
    }

    /** The room as the home doll grid passes it (one room of roomController/dollRooms). */
    private static WaWaListInfo room() {
        WaWaListInfo info = new WaWaListInfo();
        info.setRoomId("8");
        info.setDollId("5");
        info.setSid1("rtmp://127.0.0.1/live/front");
        info.setSid2("rtmp://127.0.0.1/live/top");
        info.setMachineId("m8");
        return info;
    }

    private WaWaLiveRoomActivity enter() throws Exception {
        Intent intent = new Intent(App.mContext, WaWaLiveRoomActivity.class).putExtra("info", room());
        controller = Robolectric.buildActivity(WaWaLiveRoomActivity.class, intent).setup();
        WaWaLiveRoomActivity act = controller.get();
        Idle.until(() -> "10金币/次".contentEquals(((TextView) act.findViewById(R.id.tv_this_pay)).getText()));
        return act;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    private Dialog playOneGame(boolean wins) throws Exception {
        server = GameServer.start(Integer.parseInt(App.settings.getProperty("im_port")), wins);
        IMClient.connectSSL();
        WaWaLiveRoomActivity act = enter();
        assertEquals("房间号：8", ((TextView) act.findViewById(R.id.tv_room_num)).getText().toString());
        Idle.run(300);

        act.findViewById(R.id.rl_catch_doll).performClick();
        View pad = act.findViewById(R.id.rl_bottom2);
        Idle.until(() -> pad.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertTrue(((TextView) act.findViewById(R.id.tv_begin_text)).getText().toString().matches("[1-3]?[0-9][sS]"));
        assertEquals("990", ((TextView) act.findViewById(R.id.tv_coin)).getText().toString());

        View left = act.findViewById(R.id.iv_left);
        touch(left, MotionEvent.ACTION_DOWN);
        assertTrue(left.isPressed());
        touch(left, MotionEvent.ACTION_UP);
        Idle.until(() -> answered.contains("ButtonRelease"));
        assertEquals("[MoveLeft, ButtonRelease]", answered.toString());

        act.findViewById(R.id.iv_go).performClick();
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
}
