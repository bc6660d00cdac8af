package com.talrera.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.app.App;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskHomeActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void list() throws Exception {
        Idle.signIn();
        backend.put("gamehall", "task/userTasks", "{\"code\":200,\"msg\":\"\",\"data\":["
                + "{\"id\":\"12\",\"task_name\":\"抓取1个娃娃\",\"task_type\":1,\"target\":\"1\",\"current\":\"1\",\"icon\":\"\",\"link_url\":\"\",\"status\":1,\"award_type\":\"coin\",\"award_coin\":500},"
                + "{\"id\":\"3\",\"task_name\":\"开通会员\",\"task_type\":0,\"target\":\"1\",\"current\":\"0\",\"icon\":\"\",\"link_url\":\"app://myVipPage\",\"status\":2,\"award_type\":\"coin\",\"award_coin\":100}]}");
        backend.put("economic", "task/reward", "{\"code\":200,\"msg\":\"\",\"data\":{\"amount\":\"600\"}}");
        backend.ok("main", "sys/api/banner", "{\"list\":[{\"fileid\":\"\",\"url\":\"app://medal\"}]}");
        TaskHomeActivity act = Robolectric.buildActivity(TaskHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskHomeActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.recycleView);
        Idle.until(() -> rv.getAdapter() != null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        System.out.println("COUNT " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            System.out.println("ROW " + ((TextView) row.findViewById(R.id.head)).getText() + " head " + row.findViewById(R.id.ll_head).getVisibility() + " " + ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.reward_description)).getText() + " " + ((TextView) row.findViewById(R.id.tv_state)).getText() + " " + ((TextView) row.findViewById(R.id.task_progress)).getText());
        }
        rv.getChildAt(0).findViewById(R.id.tv_state).performClick();
        System.out.println("NEXT " + shadowOf(act).getNextStartedActivity());
        rv.getChildAt(1).findViewById(R.id.tv_state).performClick();
        Idle.until(() -> "600".equals(App.myAccount.data.amount));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + ((TextView) d.findViewById(R.id.tv_coin)).getText() + " amount " + App.myAccount.data.amount);
    }
}
