/*
 * Opens the play record screen through its own start helper and checks that each game shows its
 * doll name and result. A plain activity calls startDollsSelectorActivity, and the intent it
 * records is used to build DollsRecordActivity. The stubbed playRecord answer supplies two games,
 * one won and one lost. texts from DollsTesting returns the visible text with each piece followed
 * by |, and the final check searches that string.
 */
package com.talrera.module.customerService;

import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DOLL-RECORDS: my games with their result and appeal state (from "me" bn_record). */
@RunWith(RobolectricTestRunner.class)
public class DollsRecordActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsEachGamesResultOrAppealState() throws Exception {
        Idle.signIn();
        backend.ok("main", "roomController/playRecord", "{\"playList\":[{\"dollname\":\"小熊\",\"start_time\":\"1700000000\",\"result\":\"1\",\"appeal_state\":0},"
                + "{\"dollname\":\"小兔\",\"start_time\":\"1700000000\",\"result\":\"0\",\"appeal_state\":0}]}");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        DollsRecordActivity.startDollsSelectorActivity(app, "s1001", 1);
        DollsRecordActivity activity = Robolectric.buildActivity(DollsRecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        settle(() -> rv.getAdapter().getItemCount() == 2, 100);
        String shown = texts(activity.getWindow().getDecorView());
        // A result of 1 shows as 成功抓中 and a result of 0 as 未抓中; the message gives the whole text
        // when the check fails.
        assertTrue(shown, shown.contains("游戏记录|") && shown.contains("小熊|") && shown.contains("成功抓中|") && shown.contains("未抓中|"));
    }
}
