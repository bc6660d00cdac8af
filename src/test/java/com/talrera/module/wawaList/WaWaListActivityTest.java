/*
 * Tests that WaWaListActivity, started through WaWaListActivity.start for doll d1, lists the rooms
 * from roomController/dollRooms and reacts to taps. The intent that start sends from a plain
 * Activity is replayed into a new WaWaListActivity. settle waits for both rooms, and then the
 * whole window's text is checked for the room number, the start label and the queue count.
 */
package com.talrera.module.wawaList;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** DOLL-ROOMS: the rooms showing one doll (WaWaListActivity.start from the doll pages). */
@RunWith(RobolectricTestRunner.class)
public class WaWaListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsTheRoomsAndEntersOneUnlessUnderRepair() throws Exception {
        Idle.signIn();
        // Room 8 has status 0 and 3 in its audience. Room 9 has status 2, the one refused with the
        // repair toast.
        backend.ok("main", "roomController/dollRooms", "{\"rooms\":[{\"roomId\":\"8\",\"dollId\":\"d1\",\"status\":0,\"audience\":\"3\"},"
                + "{\"roomId\":\"9\",\"dollId\":\"d1\",\"status\":2,\"audience\":\"0\"}]}");
        // A bare Activity serves only as the context for start. Its intent is read back with
        // getNextStartedActivity.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        WaWaListActivity.start(app, "d1");
        WaWaListActivity activity = Robolectric.buildActivity(WaWaListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        settle(() -> rv.getAdapter().getItemCount() == 2, 100);
        settle(() -> true, 100);
        String shown = texts(activity.getWindow().getDecorView());
        // getString with arguments fills the format strings the same way the rows do, so the check
        // does not depend on the strings' exact wording.
        assertTrue(shown, shown.contains(activity.getString(R.string.wawalist_bianhao, "8")) && shown.contains(activity.getString(R.string.start))
                && shown.contains(activity.getString(R.string.wawalist_paidui, "3")));

        // findViewHolderForAdapterPosition returns null for a row that is not bound, so both rows
        // must be laid out by now.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_yuyue));
        assertEquals(activity.getString(R.string.ww_weixiu_tip), ShadowToast.getTextOfLatestToast());
        View enter = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll);
        // Enters through ll when the row has it, otherwise through tv_yuyue. Either tap on room 8
        // must open WaWaLiveRoomActivity.
        click(enter == null ? rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_yuyue) : enter);
        assertEquals(WaWaLiveRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
