/*
 * Drives the home screen against a local GameServer on the port read from im_port, writes two
 * headline messages to it over a second socket, and follows them through the app: the red-dot flag
 * in SPUtils, the dot on tab 3, the NoticeActivtiy list and the order form that a notice with an
 * orderid opens. The second message carries orderid o7, and the list expects it in row 0, so
 * notices are listed newest first. The finally block destroys the activity, then disconnects
 * IMClient, then stops the server, so a failed assertion does not leave a connection or a port
 * held for later tests.
 */
package com.talrera.module.main;

import static com.talrera.module.main.HomeTesting.pass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.im.Message;
import com.talrera.module.app.App;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.notice.NoticeActivtiy;
import com.talrera.net.im.IMClient;
import com.talrera.stub.GameServer;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.view.FragmentTabHost;
import com.talrera.voicebroadcast.R;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.litepal.LitePal;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Notices sent to the user over the game server: kept, the dot lit, listed newest first, handled. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void aNoticeLightsTheDotAndAShippingNoticeOpensItsOrder() throws Exception {
        HomeTesting.standIn(backend);
        Idle.signIn();
        // The server has to listen on the same port the app reads from im_port, or the home
        // screen's client would connect somewhere else.
        int port = Integer.parseInt(App.settings.getProperty("im_port"));
        GameServer server = GameServer.start(port, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        try {
            HomeActivity home = controller.get();
            pass(1500);
            Idle.run(2000); // the home screen's game server connection comes up in the background
            // A separate socket to the same server delivers two messages addressed to 1001@mk, one
            // per line, and flush sends both before the wait below.
            try (Socket office = new Socket("127.0.0.1", port)) {
                Writer out = new OutputStreamWriter(office.getOutputStream(), StandardCharsets.UTF_8);
                out.write("<message to=\"1001@mk\" type=\"headline\"><body>欢迎来抓娃娃</body></message>\n");
                out.write("<message to=\"1001@mk\" type=\"headline\"><body>皮卡丘待填写收货地址</body><orderid>o7</orderid></message>\n");
                out.flush();
                // The key is message_red_dot followed by the signed-in user id 1001, and the wait
                // ends once the app has stored true there.
                Idle.until(() -> (Boolean) SPUtils.get(App.mContext, "message_red_dot1001", false));
            }
            FragmentTabHost tabs = home.findViewById(R.id.tabhost);
            // Tab 3 is the one that holds dot_msg and bn_msg.
            tabs.setCurrentTab(3);
            pass(500);
            assertEquals(View.VISIBLE, home.findViewById(R.id.dot_msg).getVisibility());

            home.findViewById(R.id.bn_msg).performClick();
            // Robolectric only records the intent from the click, so NoticeActivtiy is built from
            // that recorded intent here.
            NoticeActivtiy notices = Robolectric.buildActivity(NoticeActivtiy.class, shadowOf(home).getNextStartedActivity()).setup().get();
            RecyclerView list = notices.findViewById(R.id.rv_list);
            Idle.until(() -> list.getAdapter().getItemCount() == 2);
            // Without measure and layout the RecyclerView creates no child views, and getChildAt
            // would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            // Row 0 is the later message, the one with orderid o7.
            assertEquals("皮卡丘待填写收货地址", ((TextView) list.getChildAt(0)).getText().toString());
            assertEquals("欢迎来抓娃娃", ((TextView) list.getChildAt(1)).getText().toString());
            // The plain notice has no orderid, so tapping it is expected to start nothing.
            list.getChildAt(1).performClick();
            assertEquals(null, shadowOf(notices).getNextStartedActivity());
            list.getChildAt(0).performClick();
            Intent order = shadowOf(notices).getNextStartedActivity();
            assertEquals(CommitOrderActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("o7", order.getStringExtra("orderId"));
            assertEquals(CommitOrderActivity.FromNotice, order.getIntExtra(CommitOrderActivity.TYPE, 0));

            // its doll already has an address: the form closes and the notice is marked handled
            backend.ok("main", "roomController/userdolls", "{\"list\":[]}");
            // The form is built from the intent the notice recorded, so it receives orderId o7 and
            // type FromNotice.
            CommitOrderActivity form = Robolectric.buildActivity(CommitOrderActivity.class, order).setup().get();
            Idle.until(form::isFinishing);
            assertEquals("此娃娃已填写收货信息", ShadowToast.getTextOfLatestToast());
            // Index 1 is expected to be the o7 notice, the second one written; the wait covers the
            // isClick update that lands after the form finishes, and the plain notice keeps
            // isClick null.
            Idle.until(() -> LitePal.findAll(Message.class).get(1).isClick != null);
            assertEquals(Boolean.TRUE, LitePal.findAll(Message.class).get(1).isClick);
            assertEquals(null, LitePal.findAll(Message.class).get(0).isClick);
        } finally {
            // Teardown order: the activity first, then the IM connection, then the server it was
            // connected to.
            controller.pause().stop().destroy();
            IMClient.disconnect();
            server.stop();
        }
    }
}
