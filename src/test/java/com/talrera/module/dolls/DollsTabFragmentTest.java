package com.talrera.module.dolls;

import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrera.bean.EventTypes;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DOLL-INFO, DOLL-CATCHERS: the room footer's 娃娃详情 / 抓中记录 tabs (as WaWaLiveRoomActivity.addFooter adds them). */
@RunWith(RobolectricTestRunner.class)
public class DollsTabFragmentTest {
    private int lastPosition = -1;

    public void onEvent(EventTypes.UpdateDollDesc desc) {
        lastPosition = desc.position;
    }

    @Test
    public void twoTabsFollowTheRoomsPageCommands() throws Exception {
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(room);
        container.setId(R.id.detail_container);
        room.setContentView(container);
        room.getSupportFragmentManager().beginTransaction().add(R.id.detail_container, DollsTabFragment.newInstance("12", "34")).commitNow();
        settle(() -> true, 100);
        assertTrue(texts(container), texts(container).contains("娃娃详情|抓中记录|"));
        ViewPager pager = container.findViewById(R.id.vp_dolls);
        assertEquals(2, pager.getAdapter().getCount());

        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(1006);
            assertEquals(1, pager.getCurrentItem());
            assertEquals(1, lastPosition);
            EventBus.getDefault().post(1007);
            assertEquals(0, pager.getCurrentItem());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
