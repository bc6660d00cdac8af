/*
 * Hosts CatchFragment inside ActCenterActivity, feeds it two rooms from recommendRoomInfo, and
 * taps the second to check that it opens WaWaLiveRoomActivity. The second room has sid1 in place
 * of game_sid and no userNick, so the tap is checked on a room without those fields.
 */
package com.talrera.module.main.catchTochatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.myinfo.act.ActCenterActivity;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live-rooms feed (no host screen in the code: shown in any BaseActivity). */
@RunWith(RobolectricTestRunner.class)
public class CatchFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void roomsAreListedAndATapOpensTheRoom() throws Exception {
        backend.put("main", "roomController/recommendRoomInfo", "{\"code\":200,\"data\":{\"roomRecommendInfos\":["
                + "{\"roomId\":\"101\",\"game_sid\":\"rtmp://live/101\",\"dollName\":\"小熊\",\"price\":\"20\",\"userNick\":\"小红\"},"
                + "{\"roomId\":\"102\",\"sid1\":\"rtmp://live/102\",\"dollName\":\"兔子\",\"price\":\"30\"}]}}");
        Idle.signIn();
        FragmentActivity host = Robolectric.buildActivity(ActCenterActivity.class).setup().get();
        // commitNow adds the fragment over the activity's content at once, so rv_catch can be
        // looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CatchFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_catch);
        // The wait needs at least the two rooms in the adapter.
        Idle.until(() -> list.getAdapter().getItemCount() >= 2);
        // Exact specs of 1080 by 8000 make the list tall enough for position 1 to get a view
        // holder; without layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Idle.run(100);
        assertEquals(WaWaLiveRoomActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
