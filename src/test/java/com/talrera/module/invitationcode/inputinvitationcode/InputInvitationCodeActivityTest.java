/*
 * Robolectric tests for the screen where a user types an invitation code. Each test opens the
 * activity with a coin and point reward in the intent, after stubbing the server's
 * invitationStatus answer. It then waits until the screen has settled into either the entry form
 * or the already-invited state. Submit answers are stubbed one after another before each commit
 * click, and the tests check toasts and the visibility of the form, the tv_tip2 line and the
 * iv_yilingqu badge.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputInvitationCodeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Idle.signIn();
    }

    /** As NewInviteFriendActivity's bn_inmaput_code starts it. */
    private InputInvitationCodeActivity open(boolean invited) throws Exception {
        // The flag is spliced into the JSON as a bare literal, so open(false) stubs
        // {"invitation":false} and open(true) stubs {"invitation":true}.
        backend.ok("main", "userController/invitationStatus", "{\"invitation\":" + invited + "}");
        // The extras coin 5 and point 10 are what the reward labels are later expected to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInvitationCodeActivity.class)
                .putExtra("coin", 5).putExtra("point", 10);
        InputInvitationCodeActivity activity = Robolectric.buildActivity(InputInvitationCodeActivity.class, intent).setup().get();
        View tip2 = activity.findViewById(R.id.tv_tip2);
        View commit = activity.findViewById(R.id.tv_commit);
        // The wait ends only once tv_tip2 and tv_commit differ in visibility, which the tests take
        // as the status answer having been applied, whichever way it went.
        Idle.until(() -> tip2.getVisibility() != commit.getVisibility());
        return activity;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** INVITE-CODEINFO: the reward from the caller and the server's "not invited yet" state. */
    @Test
    public void showsRewardAndForm() throws Exception {
        InputInvitationCodeActivity a = open(false);
        // Each label is the intent extra followed by its unit, so coin 5 becomes "5金币" and point
        // 10 becomes "10积分".
        assertEquals("5金币", text(a, R.id.tv_gold));
        assertEquals("10积分", text(a, R.id.tv_point_count));
        assertEquals(View.VISIBLE, shown(a, R.id.et_input_invitation_code));
        assertEquals(View.GONE, shown(a, R.id.iv_yilingqu));
    }

    /** INVITE-CODE: the typed code goes to the server; its message shows and the badge replaces the form. */
    @Test
    public void submitsCode() throws Exception {
        InputInvitationCodeActivity a = open(false);
        // Unlike backend.ok, which is given only the data body, put is given the whole reply with
        // code and msg; the msg of this code-200 reply is what the toast must then show.
        backend.put("main", "userController/submitInvitationCode", "{\"code\":200,\"msg\":\"领取成功\"}");
        ((EditText) a.findViewById(R.id.et_input_invitation_code)).setText("AB12");
        a.findViewById(R.id.tv_commit).performClick();
        // The badge showing is the signal that the reply was handled; only after it are the toast
        // and the hidden form checked.
        Idle.until(() -> shown(a, R.id.iv_yilingqu) == View.VISIBLE);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(a, R.id.et_input_invitation_code));
        // A pause lets queued main-thread work finish before the next click is sent.
        Idle.run(50);
        a.findViewById(R.id.tv_invite_friend).performClick();
        assertEquals(NewInviteFriendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Empty code, the server's rejections (500 silent, 701 shown), 702 = already invited; invited on open. */
    @Test
    public void submitRules() throws Exception {
        InputInvitationCodeActivity a = open(false);
        // With the field still empty, the click yields a local prompt toast.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // Cleared so the later null check sees only toasts raised after this point.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_input_invitation_code)).setText("X");
        // Stubbed before the click that sends the request, so the code-500 reply is the one that
        // answers it.
        backend.put("main", "userController/submitInvitationCode", "{\"code\":500,\"msg\":\"内部错误\"}");
        Idle.run(50);
        a.findViewById(R.id.tv_commit).performClick();
        Idle.run(300);
        // A code-500 reply must raise no toast at all, even though it carries a msg.
        assertNull(ShadowToast.getTextOfLatestToast());
        backend.put("main", "userController/submitInvitationCode", "{\"code\":701,\"msg\":\"邀请码不存在\"}");
        a.findViewById(R.id.tv_commit).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // After a 701 rejection, the msg is shown and the commit button stays available for
        // another try.
        assertEquals(View.VISIBLE, shown(a, R.id.tv_commit));
        backend.put("main", "userController/submitInvitationCode", "{\"code\":702,\"msg\":\"已填写过邀请码\"}");
        Idle.run(50);
        a.findViewById(R.id.tv_commit).performClick();
        // A 702 reply switches the screen to the tv_tip2 line and removes the commit button,
        // rather than showing a toast.
        Idle.until(() -> shown(a, R.id.tv_tip2) == View.VISIBLE);
        assertEquals(View.GONE, shown(a, R.id.tv_commit));

        // A second activity opened with invited true must start directly in the badge state, with
        // no form.
        InputInvitationCodeActivity b = open(true);
        assertEquals(View.VISIBLE, shown(b, R.id.iv_yilingqu));
        assertEquals(View.GONE, shown(b, R.id.et_input_invitation_code));
    }
}
