/*
 * Opens the claw room the way the home grid does, with a WaWaListInfo extra, and checks its
 * detail_container footer. The footer must show the two tab titles, the doll details from
 * dollDetails, and one line per catch from catchRecord. The test then registers itself on EventBus
 * and posts the integer page commands 1006 and 1007. It reads the ViewPager's current page and the
 * position carried by the UpdateDollDesc event. tearDown takes the room down through its lifecycle
 * and disconnects IMClient after each test.
 */
package com.talrera.module.dolls;

import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talrera.bean.EventTypes;
import com.talrera.bean.WaWaListInfo;
import com.talrera.module.app.App;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.im.IMClient;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** DOLL-INFO, DOLL-CATCHERS: the room footer's 娃娃详情 / 抓中记录 tabs, as the claw room adds them. */
@RunWith(RobolectricTestRunner.class)
public class DollsTabFragmentTest {
    @Rule
    public Backend backend = new Backend();

    private ActivityController<WaWaLiveRoomActivity> controller;
    /**
     * Starts at -1, so a missing UpdateDollDesc event fails the check for position 1.
     */
    private int lastPosition = -1;

    /**
     * greenrobot EventBus calls this onEvent handler once the test has registered itself.
     */
    public void onEvent(EventTypes.UpdateDollDesc desc) {
        lastPosition = desc.position;
    }

    @After
    public void tearDown() {
        // Runs only when setup got as far as building the room, then pauses, stops and destroys it
        // in lifecycle order.
        if (controller != null) controller.pause().stop().destroy();
        IMClient.disconnect();
    }

    @Test
    public void roomFooterShowsTheDollsDetailsAndTheRoomsCatchesAndFollowsPageCommands() throws Exception {
        Idle.signIn();
        backend.ok("main", "roomController/enterRoom", "{\"room\":{\"id\":\"8\",\"doll_id\":\"5\",\"doll_name\":\"小熊\",\"status\":\"0\","
                + "\"price\":\"10\",\"flow\":\"0\",\"reserve\":\"0\",\"isCollectionDoll\":\"0\",\"message\":[]},\"self\":{\"played\":true}}");
        backend.ok("main", "roomController/dollDetails", "{\"dollId\":\"5\",\"dollName\":\"小熊\",\"dollsize\":\"30cm\",\"image1\":\"\"}");
        backend.ok("main", "roomController/catchRecord", "[{\"nick\":\"小红\",\"doll_name\":\"小熊\"},{\"nick\":\"阿杰\",\"doll_name\":\"小熊\"}]");
        // the room as the home doll grid passes it
        WaWaListInfo info = new WaWaListInfo();
        info.setRoomId("8");
        info.setDollId("5");
        controller = Robolectric.buildActivity(WaWaLiveRoomActivity.class,
                new Intent(App.mContext, WaWaLiveRoomActivity.class).putExtra("info", info)).setup();
        View footer = controller.get().findViewById(R.id.detail_container);
        // Waits for both the last catch and the size line, because the two tabs fill from separate
        // answers.
        Idle.until(() -> texts(footer).contains("阿杰|") && texts(footer).contains("尺寸：30cm|"));
        String shown = texts(footer);
        // The tab titles come first, then the details tab's doll name and size.
        assertTrue(shown, shown.startsWith("娃娃详情|抓中记录|小熊|尺寸：30cm|"));
        assertTrue(shown, shown.contains("小红|抓中了 小熊|阿杰|抓中了 小熊|"));

        ViewPager pager = footer.findViewById(R.id.vp_dolls);
        EventBus.getDefault().register(this);
        // The pager is read right after posting, with no idling, so the page change takes place
        // during post.
        EventBus.getDefault().post(1006);
        assertEquals(1, pager.getCurrentItem());
        // Command 1006 also announces position 1 through UpdateDollDesc.
        assertEquals(1, lastPosition);
        EventBus.getDefault().post(1007);
        assertEquals(0, pager.getCurrentItem());
    }
}
