package com.talrera.module.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.EventTypes;
import com.talrera.module.app.AppConfig;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.race.Sent;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.APPUtils;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The medal hall, opened by app://medal (home icon 勋章馆, Find, My info). */
@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Collects MedalInfo events for the one test that registers this object on EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * This EventBus delivers to methods named onEvent, matched by their parameter type.
     */
    public void onEvent(EventTypes.MedalInfo info) {
        events.add(info);
    }

    @Before
    public void setUp() throws Exception {
        Idle.signIn();
        // Sent.record runs before any screen opens, so the requests later checked with Sent.has
        // are captured.
        Sent.record();
        // Four medals in three non-empty halls: m2 in doll with status 2 and worn, m3 in doll with
        // status 1, m1 in gold with status 0, m4 in invite with status 2 and not worn; score is
        // empty, and the header reply gives 1 of 4 lit with m2 as the header medal.
        backend.ok("gamehall", "medal/userMedal", "{\"totalMedalNum\":4,\"userLightMedalNum\":1,\"medalId\":\"m2\",\"medalImg\":\"m2.png\",\"medalName\":\"小娃娃\"}")
                .ok("gamehall", "medal/medalList", "{"
                        + "\"doll\":[" + medal("m2", "doll", "小娃娃", 2, 1, 1600000000) + "," + medal("m3", "doll", "大娃娃", 1, 0, 0) + "],"
                        + "\"gold\":[" + medal("m1", "gold", "小富豪", 0, 0, 0) + "],"
                        + "\"invite\":[" + medal("m4", "invite", "名士", 2, 0, 1600000000) + "],\"score\":[]}");
    }

    /**
     * Every entry gets medalValue 10 and userMedalValue 3, which the dialog shows as 进度：3/10.
     */
    private static String medal(String id, String type, String name, int status, int wear, long lightTime) {
        return "{\"medalId\":\"" + id + "\",\"medalType\":\"" + type + "\",\"medalName\":\"" + name + "\",\"medalDesc\":\"抓到10个娃娃\","
                + "\"lightImg\":\"\",\"greyImg\":\"\",\"status\":" + status + ",\"wear\":" + wear + ",\"lightTime\":" + lightTime
                + ",\"medalValue\":10,\"userMedalValue\":3}";
    }

    /**
     * Kept so aShownMedalSurvivesRecreation can recreate the activity and read the new instance.
     */
    private ActivityController<MedalActivity> controller;

    /**
     * dealUrl runs from a bare Activity and only records an intent, which is then built into
     * MedalActivity; the return waits until the three halls are listed.
     */
    private MedalActivity open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        APPUtils.dealUrl(home, "app://medal");
        controller = Robolectric.buildActivity(MedalActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MedalActivity activity = controller.get();
        RecyclerView sections = activity.findViewById(R.id.rv_list);
        Idle.until(() -> sections.getAdapter().getItemCount() == 3);
        return activity;
    }

    /**
     * Lays the list out in a 1000 by 5000 frame so holders exist, then returns the item view at
     * position, or null when none was bound.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The medal cell at index of the section at section. */
    private static View cell(MedalActivity activity, int section, int index) {
        // Each section row holds its own rv_medal grid, so the outer list is laid out first and
        // then the grid inside that row.
        RecyclerView grid = row(activity.findViewById(R.id.rv_list), section).findViewById(R.id.rv_medal);
        return row(grid, index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * executePendingTransactions makes the dialog added by the click visible to shown at once.
     */
    private static MedalDialog tap(MedalActivity activity, int section, int index) {
        cell(activity, section, index).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return shown(activity);
    }

    /**
     * Returns the last MedalDialog in the fragment list, or null when none is there.
     */
    private static MedalDialog shown(MedalActivity activity) {
        MedalDialog last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MedalDialog) last = (MedalDialog) f;
        return last;
    }

    @Test
    public void headerAndWallShowTheMedalsByHall() throws Exception {
        MedalActivity activity = open();
        // 已点亮1/4 is built from userLightMedalNum 1 and totalMedalNum 4.
        Idle.until(() -> "已点亮1/4".equals(text(activity.getWindow().getDecorView(), R.id.tv_medal_count)));
        assertEquals("卸下勋章", text(activity.getWindow().getDecorView(), R.id.tv_medal_state));
        assertTrue(activity.findViewById(R.id.bn_medal).isEnabled());
        assertEquals("小明", text(activity.getWindow().getDecorView(), R.id.tv_nick));
        RecyclerView sections = activity.findViewById(R.id.rv_list);
        assertEquals("金币馆", text(row(sections, 0), R.id.tv_name)); // gold, doll, ... invite; empty halls left out
        assertEquals("娃娃馆", text(row(sections, 1), R.id.tv_name));
        assertEquals("名士馆", text(row(sections, 2), R.id.tv_name));
        // Section 1 is the doll hall, and cell 1 in it is m3.
        assertEquals("大娃娃", text(cell(activity, 1, 1), R.id.tv_medal_name));
        // The header request carries the signed-in user's id 1001.
        assertTrue(Sent.has("/gamehall/medal/userMedal", "userId=1001"));
    }

    @Test
    public void aTappedMedalShowsItsDetails() throws Exception {
        MedalActivity activity = open();
        // m3 has status 1, and its progress comes from userMedalValue 3 over medalValue 10.
        View dialog = tap(activity, 1, 1).getView();
        assertEquals("大娃娃", text(dialog, R.id.tv_title));
        assertEquals("抓到10个娃娃", text(dialog, R.id.tv_condition));
        assertEquals("进度：3/10", text(dialog, R.id.tv_progress));
        assertEquals("点亮勋章", text(dialog, R.id.tv_button));
        // Lets the first tap's posted work run before the second click.
        Idle.run(50);
        // Cell 0 of the doll hall is m2, with status 2, a lightTime and wear 1.
        View earned = tap(activity, 1, 0).getView();
        assertTrue(text(earned, R.id.tv_progress).endsWith("获得"));
        assertEquals("取消佩戴", text(earned, R.id.tv_button));
    }

    @Test
    public void aShownMedalSurvivesRecreation() throws Exception {
        tap(open(), 1, 1);
        // recreate destroys the activity and builds a new one from saved state; the dialog is
        // expected back in the new instance's fragment manager.
        controller.recreate();
        Idle.run(50);
        assertEquals("大娃娃", text(shown(controller.get()).getView(), R.id.tv_title));
    }

    @Test
    public void wearsAndTakesOffAMedal() throws Exception {
        backend.ok("gamehall", "medal/wearMedal", "null");
        MedalActivity activity = open();
        // Section 2 is the invite hall; m4 has status 2 and wear 0.
        MedalDialog dialog = tap(activity, 2, 0);
        assertEquals("佩戴", text(dialog.getView(), R.id.tv_button));
        dialog.getView().findViewById(R.id.tv_button).performClick();
        Idle.until(() -> "佩戴成功".equals(ShadowToast.getTextOfLatestToast()));
        // Wearing sends medalId m4 with wear=1, and the dialog is then expected to be removed.
        assertTrue(Sent.has("/gamehall/medal/wearMedal", "medalId=m4", "wear=1"));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());

        Idle.run(50);
        activity.findViewById(R.id.bn_medal).performClick(); // 卸下勋章: the worn one, from the header
        Idle.until(() -> "佩戴勋章".equals(text(activity.getWindow().getDecorView(), R.id.tv_medal_state)));
        // Taking off from the header sends the header's medal m2 with wear=0, and afterwards
        // bn_medal is disabled.
        assertTrue(Sent.has("/gamehall/medal/wearMedal", "medalId=m2", "wear=0"));
        assertFalse(activity.findViewById(R.id.bn_medal).isEnabled());
    }

    @Test
    public void lightsAMedalThatIsReady() throws Exception {
        backend.ok("gamehall", "medal/lightUserMedal", "null");
        // Registering lets onEvent collect the MedalInfo posted after lighting; the finally
        // unregisters, so later tests do not deliver to this object.
        EventBus.getDefault().register(this);
        try {
            MedalActivity activity = open();
            MedalDialog dialog = tap(activity, 1, 1);
            // The header reply is swapped before the click, so the refresh after lighting reads 2
            // of 4.
            backend.ok("gamehall", "medal/userMedal", "{\"totalMedalNum\":4,\"userLightMedalNum\":2,\"medalId\":\"m2\",\"medalImg\":\"m2.png\"}");
            dialog.getView().findViewById(R.id.tv_button).performClick();
            Idle.until(() -> "已点亮2/4".equals(text(activity.getWindow().getDecorView(), R.id.tv_medal_count)));
            assertTrue(Sent.has("/gamehall/medal/lightUserMedal", "medalId=m3"));
            assertFalse(dialog.getView().findViewById(R.id.tv_button).isEnabled());
            // The posted MedalInfo carries the new lit count, 2.
            assertEquals(2, ((EventTypes.MedalInfo) events.get(0)).userLightNum);
            Idle.run(50);
            dialog.dismissAllowingStateLoss();
            Idle.run(50);
            // After the dismiss, a new tap on m2 still offers 取消佩戴.
            assertEquals("取消佩戴", text(tap(activity, 1, 0).getView(), R.id.tv_button));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void anUnearnedMedalLeadsToWhereItIsEarned() throws Exception {
        MedalActivity activity = open();
        // m1 in the gold hall has status 0; its button starts BuyActivity and removes the dialog.
        MedalDialog dialog = tap(activity, 0, 0);
        assertEquals("去充值", text(dialog.getView(), R.id.tv_button));
        dialog.getView().findViewById(R.id.tv_button).performClick();
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), wallet.getComponent().getClassName());
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(null));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void rulesOpenAsAWebPage() throws Exception {
        MedalActivity activity = open();
        activity.findViewById(R.id.iv_icon).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        // The rules icon opens WebViewActivity at AppConfig.MEDAL_URL.
        assertEquals(AppConfig.MEDAL_URL, rules.getStringExtra("url"));
    }
}
