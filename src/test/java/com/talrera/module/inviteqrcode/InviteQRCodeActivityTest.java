/*
 * Tests the older invite screen with its code cells, reward line, friend avatars and poster
 * sharing. Setup signs in, caches the invite link under a key ending in the user id 1001 (matching
 * u=1001 in the URL), and stubs myInvitePicture and inviteInfo. open waits for the code list and
 * the invite count, then idles briefly so the rows are laid out. The last test posts ShareRespond
 * events on EventBus the way a share callback would, and checks the toast and the balance the
 * reportShare reply sets.
 */
package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import java.time.Duration;

import de.greenrobot.event.EventBus;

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
public class InviteQRCodeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        SPUtils.put(App.mContext, "invite_qrCode_local_1001", NewInviteFriendActivityTest.URL);
        // Code "AB12" has four characters, so four code cells are expected; the picture is empty.
        backend.ok("main", "userController/myInvitePicture", "{\"inviteCode\":\"AB12\",\"invitePicture\":\"\"}");
        // Two empty entries in inviteFriends give two avatar rows; nextCoin "50" feeds both the
        // reward text and the share button.
        backend.ok("main", "userController/inviteInfo", "{\"nextCoin\":\"50\",\"inviteNum\":\"2\",\"inviteFriends\":[\"\",\"\"],\"weChatCircleState\":false}");
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper before the test finishes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened by the link app://inviteQRCode (APPUtilsTest); started directly here. */
    private InviteQRCodeActivity open() throws Exception {
        InviteQRCodeActivity a = Robolectric.buildActivity(InviteQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteQRCodeActivity.class)).setup().get();
        RecyclerView code = a.findViewById(R.id.rv_invite_code);
        // The screen is ready only when the code adapter is set and the count text is filled,
        // since the two come from different replies.
        Idle.until(() -> code.getAdapter() != null && text(a, R.id.tv_invite_no).length() > 0);
        // An extra 100 ms of looper time lets the list lay out its children, so getChildAt has
        // rows to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** INVITE-OLDCODE: one cell per character of my code. */
    @Test
    public void showsCodeCells() throws Exception {
        InviteQRCodeActivity a = open();
        RecyclerView code = a.findViewById(R.id.rv_invite_code);
        assertEquals(4, code.getAdapter().getItemCount());
        // Cells follow the code order: index 0 holds "A", and index 3 holds the last character,
        // "2".
        assertEquals("A", ((TextView) code.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
        assertEquals("2", ((TextView) code.getChildAt(3).findViewById(R.id.tv_code)).getText().toString());
    }

    /** INVITE-OLDINFO, INVITE-OLDLIST entry and the code screen: reward, avatars, count. */
    @Test
    public void showsRewardAndFriends() throws Exception {
        InviteQRCodeActivity a = open();
        assertTrue(text(a, R.id.tv_register_award).endsWith("50金币"));
        assertEquals("邀请好友(+50金币)", text(a, R.id.bn_share));
        // inviteNum "2" is shown as "(2人)".
        assertEquals("(2人)", text(a, R.id.tv_invite_no));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_invite)).getAdapter().getItemCount());
        a.findViewById(R.id.see_friends).performClick();
        assertEquals(InvitedGuysActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A pause between the two clicks lets the second one be taken.
        Idle.run(20);
        a.findViewById(R.id.bn_input_code).performClick();
        assertEquals(InputInvitationCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** INVITE-OLDSHARE: the poster goes to a share dialog; no WeChat app, no QQ SDK here. */
    @Test
    public void sharesPoster() throws Exception {
        InviteQRCodeActivity a = open();
        a.findViewById(R.id.bn_share).performClick();
        Idle.run(20);
        // The share dialog is looked up by type among the attached fragments; get() throws if none
        // was added.
        ShareDialog dialog = (ShareDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialog).findFirst().get();
        assertNotNull(dialog.getShareBmp());
        ViewGroup root = (ViewGroup) dialog.getView();
        // The button row is the last child of the dialog's root view, and this dialog has four
        // buttons.
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        assertEquals(4, buttons.getChildCount());
        // The second button is the WeChat path; no WeChat app is present under Robolectric, so the
        // install prompt is the expected toast.
        buttons.getChildAt(1).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** INVITE-SHARECREDIT: a finished share (as the WeChat callback posts it) is reported; the balance follows. */
    @Test
    public void creditsShare() throws Exception {
        InviteQRCodeActivity a = open();
        // The reportShare reply is a bare JSON string "120", which the test expects to become the
        // account amount.
        backend.ok("main", "userController/reportShare", "\"120\"");
        // A ShareRespond with first argument 1 must raise the success toast at once; with 2, the
        // cancel toast.
        EventBus.getDefault().post(new ShareRespond(1, 2));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The balance changes only after the report reply arrives, so the test waits for it.
        Idle.until(() -> "120".equals(App.myAccount.data.amount));
        assertEquals("120", App.myAccount.data.amount);
        EventBus.getDefault().post(new ShareRespond(2, 2));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }
}
