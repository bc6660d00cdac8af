package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.myinfo.act.ActCenterActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The themed blocks (no host screen in the code: shown in any BaseActivity). */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    @Rule
    public Backend backend = new Backend();

    private RecyclerView show(long spikeTime) throws Exception {
        backend.put("main", "thematic/thematicDollList", "{\"code\":200,\"data\":{\"list\":["
                + "{\"itemType\":0,\"title\":\"限时秒杀\",\"subtitle\":\"整点开抢\",\"spikeTime\":" + spikeTime + "},"
                + "{\"itemType\":1,\"title\":\"新品上架\",\"subtitle\":\"本周新到\",\"titleColor\":\"#FF5E00\"},"
                + "{\"itemType\":6,\"thematicTitleUrl\":\"\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(ActCenterActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TopicFragment.newInstance("7")).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_topic);
        Idle.until(() -> list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        Idle.run(100);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void blocksShowTitlesAndTheFlashSaleCountsDown() throws Exception {
        Idle.signIn();
        RecyclerView list = show(System.currentTimeMillis() / 1000 + 2 * 3600 + 90);
        assertEquals("限时秒杀", text(list, 0, R.id.tv_item_title));
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_title);
        assertNotEquals(Color.TRANSPARENT, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_count_down).getVisibility());
        assertEquals("02", text(list, 0, R.id.tv_count_down_hour));
        assertEquals("01", text(list, 0, R.id.tv_count_down_minute));
        // the split title: two characters, the rest beside them, the subtitle below
        assertEquals("新品", text(list, 1, R.id.tv_item_title));
        assertEquals("上架", text(list, 1, R.id.tv_item_subhead));
        assertEquals("本周新到", text(list, 1, R.id.tv_item_desc));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item_topic_title).getVisibility());
    }

    @Test
    public void aDeadlineCountsDownOncePerAccountAndNoneHidesTheCountdown() throws Exception {
        Idle.signIn();
        long deadline = System.currentTimeMillis() / 1000 + 2 * 3600;
        show(deadline);
        RecyclerView again = show(deadline);
        assertEquals("00", text(again, 0, R.id.tv_count_down_hour));

        RecyclerView none = show(0);
        assertEquals(View.GONE, none.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_count_down).getVisibility());
    }
}
