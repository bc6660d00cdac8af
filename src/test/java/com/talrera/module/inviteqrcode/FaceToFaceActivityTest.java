/*
 * Tests the face-to-face invite screen, which draws the stored invite link as a QR code. Setup
 * signs in and stores the link under the ivt_qrcd key, and open waits until the QR ImageView holds
 * a bitmap. QrDecode then reads the link back from that image for comparison. One test points the
 * account avatar at an unreachable address to check the code is still drawn.
 */
package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceToFaceActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Idle.signIn();
        // Uses the same URL constant as NewInviteFriendActivityTest, so both screens are checked
        // against one link.
        SPUtils.put(App.mContext, "ivt_qrcd", NewInviteFriendActivityTest.URL);
    }

    /** As ShareDialog's "face" button starts it (FaceToFaceActivity.startFaceToFace). */
    private FaceToFaceActivity open() throws Exception {
        // A point reward of 0 is passed on purpose: the test expects the point label to be hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceToFaceActivity.class).putExtra("coin", 100).putExtra("point", 0);
        FaceToFaceActivity a = Robolectric.buildActivity(FaceToFaceActivity.class, intent).setup().get();
        ImageView qr = a.findViewById(R.id.qr);
        // The QR image counts as ready once the ImageView's drawable is a BitmapDrawable.
        Idle.until(() -> qr.getDrawable() instanceof BitmapDrawable);
        return a;
    }

    /** INVITE-F2F: the reward and a QR code that scans to my invite link. */
    @Test
    public void showsScannableCode() throws Exception {
        FaceToFaceActivity a = open();
        assertEquals("100金币", ((TextView) a.findViewById(R.id.tv_gold)).getText().toString());
        // With point 0, the point label is GONE rather than showing a zero amount.
        assertEquals(View.GONE, a.findViewById(R.id.tv_point_count).getVisibility());
        assertEquals(NewInviteFriendActivityTest.URL, QrDecode.of(a.findViewById(R.id.qr)));
    }

    /** An avatar that cannot be loaded still leaves a code (without the picture in it). */
    @Test
    public void avatarFails() throws Exception {
        // Port 1 on the loopback address normally has no listener, so the avatar load fails
        // without waiting on a remote host.
        App.myAccount.data.avatar = "http://127.0.0.1:1/a.png";
        FaceToFaceActivity a = open();
        assertEquals(NewInviteFriendActivityTest.URL, QrDecode.of(a.findViewById(R.id.qr)));
    }
}
