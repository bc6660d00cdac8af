/*
 * A single test of the older invited-friends list. It stubs one friend with more:false, opens the
 * screen, waits for a row, and checks that row's nick and formatted registration time.
 */
package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvitedGuysActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** INVITE-OLDLIST: as InviteQRCodeActivity's see_friends starts it. */
    @Test
    public void listsFriends() throws Exception {
        Idle.signIn();
        // more is false, so this single friend is the whole list.
        backend.ok("main", "chargeController/inviteFriendList",
                "{\"more\":false,\"friends\":[{\"avatar\":\"\",\"nick\":\"小红\",\"registerTime\":1600000000}]}");
        InvitedGuysActivity a = Robolectric.buildActivity(InvitedGuysActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitedGuysActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.rv);
        // Waits until the list has laid out at least one child row.
        Idle.until(() -> list.getChildCount() > 0);
        assertEquals("小红", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The expected time uses the default locale and zone, with registerTime seconds multiplied
        // by 1000.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1600000000000L)),
                ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
    }
}
