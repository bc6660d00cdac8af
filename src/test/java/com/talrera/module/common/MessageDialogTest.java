/*
 * Builds a MessageDialog with a title, message, two button texts and a negative listener, then
 * shows it in a bare host. It checks the texts, taps the negative button, and checks that the
 * listener ran and the dialog was removed.
 */
package com.talrera.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /** DIALOG-MSG: as ExchangeGoodActivity asks (no icon); the left button runs its listener and closes. */
    @Test
    public void showsAndAnswers() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-slot array lets the lambda record the click, since a lambda may only capture
        // effectively final locals.
        boolean[] left = {false};
        MessageDialog dialog = MessageDialog.newInstance().setTitle("取消换货").setMessage("您还未完成换货申请，确认取消？")
                .setButtonTexts("取消换货", "继续换货").setNegativeListener(v -> left[0] = true);
        dialog.show(host.getSupportFragmentManager(), null);
        Idle.run(20);
        View view = dialog.getView();
        assertEquals("取消换货", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("您还未完成换货申请，确认取消？", ((TextView) view.findViewById(R.id.message)).getText().toString());
        // The second text given to setButtonTexts goes on the positive button.
        assertEquals("继续换货", ((TextView) view.findViewById(R.id.positive)).getText().toString());
        view.findViewById(R.id.negative).performClick();
        Idle.run(20);
        assertTrue(left[0]);
        assertFalse(dialog.isAdded());
    }
}
