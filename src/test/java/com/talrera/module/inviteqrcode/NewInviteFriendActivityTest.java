/*
 * Tests the newer invite-friend screen. It shows invite stats, copies the user's code, and builds
 * a share poster with a QR code of the stored invite link. Setup signs in, stores that link and
 * stubs myInviteInfo and myInvitePicture. open waits for the code label, gives the 500 ms poster
 * delay time to pass, then waits for the panel fragment tagged "share". One test holds the code
 * request open with an OkHttp interceptor to show that the panel waits for the code rather than a
 * timer; another checks that avatar and code failures still produce a panel.
 */
package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.app.App;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewInviteFriendActivityTest {
    /**
     * Package-private so that FaceToFaceActivityTest and InviteQRCodeActivityTest store and
     * compare the same link.
     */
    static final String URL = "http://127.0.0.1:18080/h5/invite?u=1001&from_type=android";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        // what MainFragment.loadInviteQrCode stored after login
        SPUtils.put(App.mContext, "ivt_qrcd", URL);
        // These values feed the checks below: totals 100 coins and 50 points, per-invite 10 and 5,
        // two avatar rows and one award line.
        backend.ok("main", "userController/myInviteInfo", "{\"inviteNum\":\"2\",\"inviteAward\":10,\"inviteAwardScore\":5,"
                + "\"totalInviteAward\":100,\"totalAwardScore\":50,\"inviteFriendInfoList\":[{\"avatar\":\"\"},{\"avatar\":\"\"}],"
                + "\"inviteAwardInfos\":[{\"nick\":\"小红\",\"desc\":\"10金币\"}]}");
        // The code "AB12" is what the label, the clipboard and the poster must show.
        backend.ok("main", "userController/myInvitePicture", "{\"inviteCode\":\"AB12\",\"invitePicture\":\"" + URL + "\"}");
    }

    private NewInviteFriendActivity open() throws Exception {
        NewInviteFriendActivity a = Robolectric.buildActivity(NewInviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewInviteFriendActivity.class)).setup().get();
        // the poster is drawn 500 ms after its QR code is ready
        Idle.until(() -> text(a, R.id.tv_code).length() > 0);
        // 600 ms of looper time is past the 500 ms poster delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The panel counts as ready once a fragment tagged "share" is attached.
        Idle.until(() -> a.getSupportFragmentManager().findFragmentByTag("share") != null);
        return a;
    }

    /** Lets ButterKnife take the next click. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** INVITE-STATS: count, avatars, totals, rules and the reward line from myInviteInfo. */
    @Test
    public void showsStats() throws Exception {
        NewInviteFriendActivity a = open();
        assertEquals("已成功邀请2位好友", text(a, R.id.tv_invite_friend));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_invite)).getAdapter().getItemCount());
        assertEquals("100金币", text(a, R.id.tv_award_count));
        assertEquals("50积分", text(a, R.id.tv_point_count));
        // The rule line combines inviteAward 10, inviteAwardScore 5, totalInviteAward 100 and
        // totalAwardScore 50.
        assertEquals("活动规则：10金币和5积分，\n最高可得100金币和50积分", text(a, R.id.tv_rule));
        // The three trailing spaces are part of the expected text.
        assertEquals("小红 获得 10金币奖励   ", text(a, R.id.tv_title_award));
        a.findViewById(R.id.v_middle).performClick();
        assertEquals(InvitedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The pause lets ButterKnife take the next click, as the tearDown comment notes.
        Idle.run(50);
        a.findViewById(R.id.bn_inmaput_code).performClick();
        Intent code = shadowOf(a).getNextStartedActivity();
        assertEquals(InputInvitationCodeActivity.class.getName(), code.getComponent().getClassName());
        // The coin extra is the total, 100, not the per-invite 10.
        assertEquals(100, code.getIntExtra("coin", 0));
    }

    /** INVITE-MYCODE: the code from myInvitePicture is shown and copied. */
    @Test
    public void copiesCode() throws Exception {
        NewInviteFriendActivity a = open();
        assertEquals("我的邀请码：AB12", text(a, R.id.tv_code));
        a.findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制邀请码", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the bare code goes to the clipboard, without the label prefix shown on screen.
        assertEquals("AB12", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** INVITE-POSTER: the embedded share panel; WeChat is not installed here, so the user is told. */
    @Test
    public void sharePanel() throws Exception {
        NewInviteFriendActivity a = open();
        ShareDialog dialog = (ShareDialog) a.getSupportFragmentManager().findFragmentByTag("share");
        // the poster is drawn on its light background, not left black
        android.graphics.Bitmap bmp = dialog.getShareBmp();
        // The bottom-right pixel being white shows that the poster background was drawn.
        assertEquals(android.graphics.Color.WHITE, bmp.getPixel(bmp.getWidth() - 1, bmp.getHeight() - 1));
        // posterView is read through reflection, so renaming that private field breaks this test.
        java.lang.reflect.Field poster = NewInviteFriendActivity.class.getDeclaredField("posterView");
        poster.setAccessible(true);
        View posterView = (View) poster.get(a);
        assertEquals(URL, QrDecode.of(posterView.findViewById(R.id.iv_qrcode)));
        assertEquals("邀请码：AB12", ((TextView) posterView.findViewById(R.id.tv_qrcode)).getText().toString());
        // In this panel the buttons are the first child of the root view, and there are three of
        // them.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0);
        assertEquals(3, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The third button opens the face-to-face screen with the totals, coin 100 and point 50.
        buttons.getChildAt(2).performClick();
        Intent face = shadowOf(a).getNextStartedActivity();
        assertEquals(FaceToFaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(100, face.getIntExtra("coin", 0));
        assertEquals(50, face.getIntExtra("point", 0));
    }

    /** A code that takes longer than half a second still comes before the poster is drawn. */
    @Test
    public void aSlowCodeIsWaitedFor() throws Exception {
        // asked reports that the code request reached the interceptor; answer holds that request
        // until the test lets it go.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // App.retrofit is static, so the original is kept here and restored in finally to avoid
        // leaking the slow client into other tests.
        Retrofit plain = App.retrofit;
        // Rebuilds Retrofit on a copy of its OkHttp client with one extra interceptor; only
        // myInvitePicture requests block, and all others pass straight through.
        App.retrofit = plain.newBuilder().client(((OkHttpClient) plain.callFactory()).newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("myInvitePicture")) {
                asked.countDown();
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    // An interruption is rethrown as an InterruptedIOException, an IOException
                    // that an interceptor is allowed to throw.
                    throw new java.io.InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        }).build()).build();
        try {
            NewInviteFriendActivity a = Robolectric.buildActivity(NewInviteFriendActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewInviteFriendActivity.class)).setup().get();
            Idle.until(() -> asked.getCount() == 0);
            // 600 ms pass while the code is still held back; no panel may exist yet, which shows
            // the poster waits for the code.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertNull(a.getSupportFragmentManager().findFragmentByTag("share"));
            // Releasing the request lets the code arrive; the same 600 ms must then produce the
            // panel.
            answer.countDown();
            Idle.until(() -> text(a, R.id.tv_code).length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertNotNull(a.getSupportFragmentManager().findFragmentByTag("share"));
        } finally {
            // Counting down again lets the blocked request go even if an assertion failed; a latch
            // already at zero ignores it.
            answer.countDown();
            App.retrofit = plain;
        }
    }

    /** No avatar picture and no code from the server: the panel still comes, and copy claims nothing. */
    @Test
    public void failures() throws Exception {
        // Port 1 on loopback normally has no listener, so the avatar load fails.
        App.myAccount.data.avatar = "http://127.0.0.1:1/a.png";
        // A code-500 reply with a msg; that msg is expected as a toast.
        backend.put("main", "userController/myInvitePicture", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        NewInviteFriendActivity a = Robolectric.buildActivity(NewInviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewInviteFriendActivity.class)).setup().get();
        Idle.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("share"));
        a.findViewById(R.id.tv_copy).performClick();
        // With no code loaded, copy repeats the server message instead of reporting a copied code.
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }
}
