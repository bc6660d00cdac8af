/*
 * Shows GameRestoreDialog for a restorable game in room 88 and checks its three endings. Continue
 * starts WaWaLiveRoomActivity with restore set to true. Giving up calls the stubbed giveUpGame and
 * closes the dialog. A dialog left untouched closes itself once its countdown runs out. The show
 * helper builds the restore record and waits for the dialog to lay out; each test signs in first.
 */
package com.talrera.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.repository.GameRestore;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRestoreDialogTest {
    @Rule
    public Backend backend = new Backend();

    private GameRestoreDialog show(FragmentActivity host) throws Exception {
        GameRestore restore = new GameRestore();
        restore.setRoom("88");
        restore.setMachineId("m1");
        // Stamped with the current time so the countdown starts full, at the 10s that the button
        // text shows.
        restore.setTime(System.currentTimeMillis());
        GameRestoreDialog dialog = GameRestoreDialog.newInstance(restore, true);
        dialog.show(host.getSupportFragmentManager(), null);
        Idle.run(20);
        return dialog;
    }

    /** DIALOG-RESTORE: as MainFragment's restore check shows it: continue opens the room to resume. */
    @Test
    public void continuesGame() throws Exception {
        Idle.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameRestoreDialog dialog = show(host);
        assertEquals("您有正在进行中的游戏是否继续?", ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
        assertEquals("继续游戏(10s)", ((TextView) dialog.getView().findViewById(R.id.positive)).getText().toString());
        dialog.getView().findViewById(R.id.positive).performClick();
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(WaWaLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getBooleanExtra("restore", false));
    }

    /** Giving up closes it; left alone it closes itself after the countdown. */
    @Test
    public void givesUpAndTimesOut() throws Exception {
        Idle.signIn();
        backend.ok("main", "userController/giveUpGame", "{}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameRestoreDialog dialog = show(host);
        dialog.getView().findViewById(R.id.negative).performClick();
        Idle.run(50);
        assertFalse(dialog.isAdded());
        GameRestoreDialog second = show(host);
        // Advancing the main looper by 11 seconds passes the 10 second countdown, so the second
        // dialog removes itself without starting any activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(second.isAdded());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
