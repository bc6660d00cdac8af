/*
 * Drives HomeActivity, opened on tab position 3, through the weekly sign-in flow, with Backend
 * supplying replies for userController/initSignPage and userController/doSign. tapSign builds the
 * activity and clicks bn_activity. openSign then waits for the SignFragment in the myinfo
 * fragment's child manager to show its dialog and for the rv_sign grid to hold seven days, and
 * lays the grid out so its rows exist. The test registers itself on the default EventBus in setUp,
 * and onEvent stores every posted Integer, so tests can check whether codes 3030 or 3031 were
 * sent.
 */
package com.talrera.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.vip.VipActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.util.TransitionTime;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The weekly sign-in dialog as the 我的 tab's 签到 entry opens it, and the reward dialog after it. */
@RunWith(RobolectricTestRunner.class)
public class SignFragmentTest {
    /**
     * JSON members spliced into each initSignPage reply just before its closing brace, so this
     * must stay a valid "name":value pair. It holds three continueDay/type entries.
     */
    private static final String WEEK = "\"signConf\":[{\"continueDay\":1,\"type\":0},{\"continueDay\":2,\"type\":1},{\"continueDay\":7,\"type\":2}]";

    /**
     * Each test registers the reply for every endpoint it needs on this rule before building the
     * screen that calls it.
     */
    @Rule public Backend backend = new Backend();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Integers posted on the default EventBus while this test is registered, in posting order;
     * onEvent appends to it.
     */
    private final List<Integer> posted = new ArrayList<>();

    /**
     * EventBus finds this method by its name when setUp registers the test, so every Integer
     * posted during the test lands in posted.
     */
    public void onEvent(Integer what) {
        posted.add(what);
    }

    @Before
    public void setUp() throws Exception {
        // Butterknife's DebouncingOnClickListener keeps a static enabled flag shared across tests.
        // Forcing it true by reflection lets this test's first click through.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true); // a click left pending by an earlier test
        Idle.signIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // controller stays null when a test never reached tapSign. Otherwise the activity is run
        // down through destroy so it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** 我的 tab → 签到, with the week's reply not yet taken. */
    private void tapSign(String info) throws Exception {
        // Registered before the activity is built, so the reply is already there when the sign
        // page asks for it.
        backend.ok("main", "userController/initSignPage", info);
        // Extra value 3 opens the 我的 tab, whose layout holds bn_activity. setup() runs the
        // activity up to resumed and visible.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.TABHOST_POS, 3)).setup();
        home = controller.get();
        // Lets the tab's fragments attach before the click.
        Idle.run(200);
        home.findViewById(R.id.bn_activity).performClick();
    }

    /** 我的 tab → 签到; returns the dialog's view once the week has loaded. */
    private View openSign(String info) throws Exception {
        tapSign(info);
        // The lookup is repeated inside the condition because the fragment may not be added, or
        // its dialog not created, on the first poll.
        Idle.until(() -> find(meTab(), SignFragment.class) != null && find(meTab(), SignFragment.class).getDialog() != null);
        // The dialog's views live in its own window, not the activity's, so every later lookup
        // starts from this decor view.
        View root = find(meTab(), SignFragment.class).getDialog().getWindow().getDecorView();
        RecyclerView grid = root.findViewById(R.id.rv_sign);
        // Seven items means the initSignPage reply has been applied to the adapter.
        Idle.until(() -> grid.getAdapter().getItemCount() == 7);
        // Measuring at exactly 1080 wide and at most 1920 high, then laying the grid out, makes
        // RecyclerView create the row views that day() reads with getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        return root;
    }

    private FragmentManager meTab() {
        // The sign fragment is added to the child manager of the fragment tagged myinfo, not to
        // the activity's manager. This line throws if that fragment is missing.
        return home.getSupportFragmentManager().findFragmentByTag("myinfo").getChildFragmentManager();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        // Returns the first fragment of the class in the manager's list order, or null when none
        // is attached.
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return (T) f;
        return null;
    }

    private static View day(View root, int n) {
        // Days are counted from 1, so day 3 is child index 2. getChildAt sees only laid-out
        // children, so this works only after openSign's layout.
        return ((RecyclerView) root.findViewById(R.id.rv_sign)).getChildAt(n - 1);
    }

    private SignDialog signToday(View root) throws Exception {
        // With continueDay 2, the third day is the next one to sign. It is the row whose bn_sign
        // is visible in gridShowsTheWeekWithTodaySignable.
        day(root, 3).performClick();
        // SignDialog is looked up in the activity's own manager, unlike SignFragment, which lives
        // in the tab's child manager.
        Idle.until(() -> find(home.getSupportFragmentManager(), SignDialog.class) != null);
        // A short extra run so the dialog's view exists before callers read it.
        Idle.run(50);
        return find(home.getSupportFragmentManager(), SignDialog.class);
    }

    @Test
    public void gridShowsTheWeekWithTodaySignable() throws Exception {
        // continueDay 2 with isVip and hasSignPower both 1: two days are signed, the open-VIP link
        // is hidden and today can be signed.
        View root = openSign("{\"continueDay\":2,\"isSign\":0,\"isVip\":1,\"hasSignPower\":1," + WEEK + "}");
        assertEquals("已连续签到2天", ((TextView) root.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_open_vip).getVisibility());
        assertEquals("第一天", ((TextView) day(root, 1).findViewById(R.id.tv_day)).getText().toString());
        // Day 2 is already signed, so its check mark shows. Day 4 is still to come, so it has no
        // sign button.
        assertEquals(View.VISIBLE, day(root, 2).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, day(root, 3).findViewById(R.id.bn_sign).getVisibility());
        assertEquals(View.GONE, day(root, 4).findViewById(R.id.bn_sign).getVisibility());
    }

    @Test
    public void signingTodayHandsOverToTheRewardDialog() throws Exception {
        // The doSign reply is registered before the page opens so that the click in signToday
        // receives it.
        backend.ok("main", "userController/doSign", "{\"rewardResult\":{\"icon\":\"\",\"award_type\":\"coin\",\"award_num\":20}}");
        View root = openSign("{\"continueDay\":2,\"isSign\":0,\"isVip\":1,\"hasSignPower\":1," + WEEK + "}");
        assertTrue(signToday(root) != null);
        // Signing hands over: the week dialog is gone once the reward dialog is up.
        assertNull(find(meTab(), SignFragment.class));
        // The key joins activity_dialog, 1001 and today's date as TransitionTime.formartTime
        // formats it. The default false makes the assertion fail if the flag was never written.
        assertEquals(true, SPUtils.get(App.mContext, "activity_dialog1001" + TransitionTime.formartTime(System.currentTimeMillis()), false));
        // On this path 3030 must not be posted, unlike the close and open-VIP paths below.
        assertTrue(!posted.contains(3030));
    }

    @Test
    public void closedBeforeTheWeekComesLetsTheReplyGo() throws Exception {
        // tapSign only, so the week's reply has not been applied when the fragment is dismissed.
        tapSign("{\"continueDay\":2,\"isSign\":0,\"isVip\":1,\"hasSignPower\":1," + WEEK + "}");
        // Runs the pending add so find can see the fragment. Without it, find could return null.
        meTab().executePendingTransactions();
        // dismissAllowingStateLoss skips the saved-state check. The following
        // executePendingTransactions applies the removal at once.
        find(meTab(), SignFragment.class).dismissAllowingStateLoss();
        meTab().executePendingTransactions();
        // Gives the pending reply time to arrive after the dismissal. The test then requires that
        // nothing has added the fragment back.
        Idle.run(500);
        assertNull(find(meTab(), SignFragment.class));
    }

    @Test
    public void openVipClosesAndOpensVip() throws Exception {
        // All zero: not VIP and no sign power, so the open-VIP link shows.
        View root = openSign("{\"continueDay\":0,\"isSign\":0,\"isVip\":0,\"hasSignPower\":0," + WEEK + "}");
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_open_vip).getVisibility());
        root.findViewById(R.id.tv_open_vip).performClick();
        Idle.run(50);
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // checked only once.
        assertEquals(VipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(posted.contains(3030));
    }

    @Test
    public void nonVipTapGetsTheHintAndCloseButtonCloses() throws Exception {
        View root = openSign("{\"continueDay\":0,\"isSign\":0,\"isVip\":0,\"hasSignPower\":0," + WEEK + "}");
        // A tap on a day by a non-VIP raises a toast instead of signing.
        day(root, 1).performClick();
        assertEquals("开通VIP，即可签到", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.close).performClick();
        Idle.run(50);
        assertNull(find(meTab(), SignFragment.class));
        assertTrue(posted.contains(3030));
    }

    @Test
    public void rewardDialogShowsTheAward() throws Exception {
        // award_type point with award_num 20 makes the text 签到成功！, a newline, then 20积分.
        backend.ok("main", "userController/doSign", "{\"rewardResult\":{\"icon\":\"\",\"award_type\":\"point\",\"award_num\":20}}");
        SignDialog dialog = signToday(openSign("{\"continueDay\":2,\"isSign\":0,\"isVip\":1,\"hasSignPower\":1," + WEEK + "}"));
        assertEquals("签到成功！\n20积分", ((TextView) dialog.getDialog().findViewById(R.id.tv_award_value)).getText().toString());
    }

    @Test
    public void claimGoesToTheDollPage() throws Exception {
        // An express award has no award_num. Its claim button tv_lingqu leads to HomeActivity with
        // pos 0 and posts both 3030 and 3031.
        backend.ok("main", "userController/doSign", "{\"rewardResult\":{\"icon\":\"\",\"award_type\":\"express\"}}");
        SignDialog dialog = signToday(openSign("{\"continueDay\":2,\"isSign\":0,\"isVip\":1,\"hasSignPower\":1," + WEEK + "}"));
        dialog.getDialog().findViewById(R.id.tv_lingqu).performClick();
        Idle.run(50);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes the check fail when the pos extra is missing.
        assertEquals(0, next.getIntExtra("pos", -1));
        assertNull(find(home.getSupportFragmentManager(), SignDialog.class));
        assertTrue(posted.contains(3030) && posted.contains(3031));
    }
}
