/*
 * Robolectric tests of HomeActivity with the stub backend loaded and an account signed in. Each
 * test builds the screen through home(), lets replies and delayed steps run with pass, and then
 * checks tabs, lists, dialogs, saved preferences and started activities. Every built controller is
 * kept in started so reset can destroy it. App statics, the home animation and sticky events are
 * also put back, so tests stay independent. Some tests change a stub reply first, or stop the
 * backend, to reach the switch, offline, expiry and update paths.
 */
package com.talrera.module.main;

import static com.talrera.module.main.HomeTesting.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.talrera.bean.SwitchInfo;
import com.talrera.bean.xml.Version;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.task.TaskHomeActivity;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
import com.talrera.view.FragmentTabHost;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signedIn() throws Exception {
        HomeTesting.standIn(backend);
        Idle.signIn();
    }

    /**
     * Every controller built by home(), in order. offlineTheCachedDollTypesAndDollsShow destroys
     * and removes the first one itself, so reset does not destroy it again.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<HomeActivity>> started = new java.util.ArrayList<>();

    @After
    public void reset() {
        // Screens left alive would stay on the (process-wide) EventBus for the next test.
        for (org.robolectric.android.controller.ActivityController<HomeActivity> c : started) c.pause().stop().destroy();
        // These statics persist across tests in the same process, so they are returned to the
        // values the other tests start from.
        App.newSwitchInfoBean = null;
        App.isShowJifenMall = true;
        App.isMaintain = false;
        // floatingIconsAndRain sets this before building the screen, so it is cleared here.
        MyContext.mHomeAnimation = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * pass(1500) runs 150 rounds of 10 ms, so startup requests and their delayed steps finish
     * before the test reads any view.
     */
    private HomeActivity home(Intent intent) throws InterruptedException {
        started.add(Robolectric.buildActivity(HomeActivity.class, intent).setup());
        HomeActivity home = started.get(started.size() - 1).get();
        pass(1500);
        return home;
    }

    private HomeActivity home() throws InterruptedException {
        return home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /**
     * The doll list lives in the first child fragment of the fragment tagged main; get(0) throws
     * if that fragment has no children yet.
     */
    private static Fragment wawa(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("main").getChildFragmentManager().getFragments().get(0);
    }

    private static FragmentTabHost tabs(HomeActivity home) {
        return home.findViewById(R.id.tabhost);
    }

    @Test
    public void homeTabShowsDollsBannersButtonsAndCatches() throws Exception {
        HomeActivity home = home();
        Fragment wawa = wawa(home);
        assertTrue(wawa instanceof MainWawaFragment);
        RecyclerView dolls = wawa.getView().findViewById(R.id.rv_list);
        MainAdapter adapter = (MainAdapter) dolls.getAdapter();
        // The counts come from stubs/data: 6 dolls, 8 banner pages, 5 buttons and 3 pages in vp;
        // the coin, point and invite values come from those stubs too.
        assertEquals(6, adapter.getData().size());
        assertEquals(8, ((ViewPager) wawa.getView().findViewById(R.id.banner_viewPager)).getAdapter().getCount());
        RecyclerView buttons = wawa.getView().findViewById(R.id.rv_button);
        assertEquals(5, buttons.getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals("520", ((TextView) home.findViewById(R.id.tv_my_coin)).getText().toString());
        assertEquals("88", ((TextView) home.findViewById(R.id.tv_my_point)).getText().toString());
        assertTrue(App.kefuSwitch);
        // These preference keys end with the signed-in user's id, 1001. The launch counter has no
        // preset here, so one launch stores 1.
        assertEquals(1, (int) (Integer) SPUtils.get(App.mContext, "apppraisedialog_app_sum1001", 0));
        assertEquals("A10086", SPUtils.get(App.mContext, "ivt_cd_1001", ""));
    }

    /**
     * Clicks the tab indicator as a user would, then passes ms so the tab's fragment and its loads
     * can finish.
     */
    private static void tap(HomeActivity home, int tab, long ms) throws InterruptedException {
        tabs(home).getTabWidget().getChildTabViewAt(tab).performClick();
        pass(ms);
    }

    @Test
    public void tabTapsShowFindTheMallAndMeAndTheDollsAgain() throws Exception {
        HomeActivity home = home();
        tap(home, 1, 500);
        assertTrue(tabs(home).getCurrentFragment() instanceof FindFragment);
        tap(home, 2, 200);
        // The mall tab's fragment view is itself a WebView loaded with the mall page. Its JS
        // bridge's share call is invoked directly to check that it adds ShareDialog.
        android.webkit.WebView mall = (android.webkit.WebView) tabs(home).getCurrentFragment().getView();
        assertEquals(com.talrera.module.app.AppConfig.POINTS_MALL_H5, shadowOf(mall).getLastLoadedUrl());
        ((com.talrera.util.JsBridge) shadowOf(mall).getJavascriptInterface(WebViewActivity.JS_NAME)).share("cb1");
        pass(100);
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.talrera.module.inviteqrcode.ShareDialog));
        tap(home, 3, 500);
        assertTrue(tabs(home).getCurrentFragment() instanceof com.talrera.module.myinfo.MyInfoFragment);
        tap(home, 0, 3500); // past a turn of the banner
        assertEquals("home", home.position);
        RecyclerView dolls = wawa(home).getView().findViewById(R.id.rv_list);
        assertEquals(6, ((MainAdapter) dolls.getAdapter()).getData().size());
        assertEquals(6, ((android.view.ViewGroup) wawa(home).getView().findViewById(R.id.ll_guide_group)).getChildCount());
    }

    @Test
    public void withTheMallOffTheThirdTabOpensTheTasks() throws Exception {
        // This switch reply is the mall-off case. The guide and user-agreement flags are set so
        // WelcomeActivity moves straight on to start HomeActivity.
        backend.ok("main", "switch/querySwitch", "{\"onSwitch\":\"1\",\"control\":[\"oceanSports\"]}");
        SPUtils.put(App.mContext, WelcomeActivity.GUIDE_SHOWN, true);
        SPUtils.put(App.mContext, com.talrera.constant.MyConstants.UserAdmit, true);
        // The intent WelcomeActivity started is handed to home(), so HomeActivity gets the same
        // extras as in a real launch.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        pass(500);
        HomeActivity home = home(shadowOf(welcome).getNextStartedActivity());
        assertEquals("任务", ((TextView) tabs(home).getTabWidget().getChildTabViewAt(2).findViewById(R.id.title)).getText().toString());
        tap(home, 2, 100);
        assertEquals(TaskHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The tap starts TaskHomeActivity and leaves the home tab, 0, selected.
        assertEquals(0, tabs(home).getCurrentTab());
    }

    @Test
    public void offlineTheCachedDollTypesAndDollsShow() throws Exception {
        home();
        // The first launch fills the cache. It is destroyed and removed from started here, so
        // reset skips it.
        started.remove(0).pause().stop().destroy();
        // With the backend stopped and no active network, the second launch can only show cached
        // data, which must match the online counts of 3, 6 and 8.
        backend.stop();
        shadowOf((android.net.ConnectivityManager) App.mContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = home();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp)).getAdapter().getCount());
        RecyclerView dolls = wawa(home).getView().findViewById(R.id.rv_list);
        assertEquals(6, ((MainAdapter) dolls.getAdapter()).getData().size());
        assertEquals(8, ((ViewPager) wawa(home).getView().findViewById(R.id.banner_viewPager)).getAdapter().getCount());
    }

    @Test
    public void theFifthLaunchAsksForPraise() throws Exception {
        // The counter starts at 3. The first launch raises it to 4 with no dialog, and the second
        // raises it to 5, which shows the praise dialog.
        SPUtils.put(App.mContext, "apppraisedialog_app_sum1001", 3);
        home();
        assertNull(praise());
        HomeActivity home = home();
        android.app.Dialog praise = praise();
        App.myAccount.data.userRoi = "0";
        praise.findViewById(R.id.tv_praise).performClick();
        assertFalse(praise.isShowing());
        // Other intents may have been started first, so intents without data are skipped until the
        // market link appears.
        Intent market = shadowOf(home).getNextStartedActivity();
        while (market != null && market.getData() == null) market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());
    }

    /**
     * Looks through every dialog shown so far for one still showing that holds tv_praise, and
     * returns null if there is none.
     */
    private static android.app.Dialog praise() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_praise) != null).findFirst().orElse(null);
    }

    @Test
    public void coinHeaderOpensTheShop() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.rl_coin).performClick();
        pass(50);
        assertEquals(BuyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNextPageAddsOnlyTheDollsNotListedYet() throws Exception {
        Fragment wawa = wawa(home());
        // The next page repeats dolls 1 and 2, which are already listed, and adds 9. Only 9 is
        // appended, taking the list from 6 to 7 with 9 at position 6.
        backend.ok("main", "roomController/dollList", "{\"dolls\":[{\"dollId\":\"1\"},{\"dollId\":\"9\"},{\"dollId\":\"2\"}]}");
        ((MainWawaFragment) wawa).onLoadMoreRequested();
        pass(500);
        MainAdapter adapter = (MainAdapter) ((RecyclerView) wawa.getView().findViewById(R.id.rv_list)).getAdapter();
        assertEquals(7, adapter.getData().size());
        assertEquals("9", adapter.getData().get(6).getDollId());
    }

    @Test
    public void aDollWithOneRoomOpensTheRoomAndWithSeveralTheRoomList() throws Exception {
        // A doll with one room opens the live room directly. After the reply changes to two rooms,
        // the same holder at position 1 opens the room list instead.
        backend.ok("main", "roomController/dollRooms", "{\"rooms\":[{\"roomId\":\"101\",\"dollId\":\"1\",\"status\":1}]}");
        HomeActivity home = home();
        RecyclerView dolls = wawa(home).getView().findViewById(R.id.rv_list);
        dolls.findViewHolderForAdapterPosition(1).itemView.performClick();
        pass(500);
        assertEquals(WaWaLiveRoomActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        backend.ok("main", "roomController/dollRooms", "{\"rooms\":[{\"roomId\":\"101\"},{\"roomId\":\"102\"}]}");
        dolls.findViewHolderForAdapterPosition(1).itemView.performClick();
        pass(500);
        assertEquals(WaWaListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromTheWelcomeScreenItSignsInAgainQuietly() throws Exception {
        // The login reply carries a new sid. Launching with from_welcome_activity should sign in
        // again and save that sid into the stored account data.
        backend.ok("main", "userController/login", "{\"user_id\":\"1001\",\"sid\":\"fresh\",\"token\":\"t1001\",\"last_login_time\":1}");
        home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("from_welcome_activity", true));
        assertEquals("fresh", App.myAccount.data.sid);
        assertTrue(((String) SPUtils.get(App.mContext, "save_my_account_data", "")).contains("fresh"));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        HomeActivity home = home();
        // The first back only shows the toast; a second back in a row finishes the activity.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLinkOpensATab() throws Exception {
        HomeActivity home = home();
        // There are two ways in, a pos extra and a data URI carrying jump_home and index. Both
        // select the tab by its number.
        home.onNewIntent(new Intent().putExtra("pos", 1));
        assertEquals(1, tabs(home).getCurrentTab());
        home.onNewIntent(new Intent().setData(Uri.parse("app://x?jump_home&index=3")));
        assertEquals(3, tabs(home).getCurrentTab());
    }

    @Test
    public void maintenanceRestartsAtTheWelcomeScreen() throws Exception {
        HomeActivity home = home();
        // The maintenance message is posted sticky; within 100 ms home is expected to start
        // WelcomeActivity.
        EventBus.getDefault().postSticky(MsgEvent.obtain(2015));
        pass(100);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewMessageLightsTheDot() throws Exception {
        home();
        // The Integer event posted here should make home save the red-dot flag under the key for
        // user 1001.
        EventBus.getDefault().post(1001);
        pass(100);
        assertTrue((Boolean) SPUtils.get(App.mContext, "message_red_dot1001", false));
    }

    @Test
    public void floatingIconsAndRain() throws Exception {
        // One homepage float icon should give one child in the dav view. With a HomeAnimation set
        // before launch, animation_stub is expected to be gone from the view tree.
        backend.ok("main", "sys/api/ad/float_icon", "{\"homepage\":[{\"icon\":\"\",\"url\":\"app://myWallet\"}]}");
        MyContext.mHomeAnimation = new Gson().fromJson("{\"pic\":\"a.png,b.png\",\"speed\":\"quick\"}", com.talrera.bean.HomeAnimation.class);
        HomeActivity home = home();
        View ads = home.findViewById(R.id.dav);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ((android.view.ViewGroup) ads).getChildCount());
        assertTrue(home.findViewById(R.id.animation_stub) == null);
    }

    @Test
    public void aNewerVersionAsksToUpdate() throws Exception {
        Version version = new Version();
        version.newestVersion = "9.9";
        // The version event is posted sticky before launch so the activity receives it on
        // registering. pass(3200) adds 320 more rounds so the update dialog has time to show, and
        // 9.9 is saved as the latest version.
        EventBus.getDefault().postSticky(MsgEvent.obtain(1008, version));
        HomeActivity home = home();
        pass(3200);
        assertNotNull(home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UpdateDialog).findFirst().orElse(null));
        assertEquals("9.9", SPUtils.get(App.mContext, "latest_ver", ""));
    }

    @Test
    public void anExpiredSessionGoesToTheLoginScreen() throws Exception {
        // A full reply with code 302 for the doll list should send the app to login and clear the
        // saved account. Started activities are read from the application, not the home activity.
        backend.put("main", "roomController/dollList", "{\"code\":302,\"msg\":\"登录已过期\",\"data\":null}");
        home();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started intents are popped until the login one is reached; login ends null if it never
        // started.
        while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(login);
        // Login must be started with FLAG_ACTIVITY_CLEAR_TASK, which is checked by masking the
        // flags.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SPUtils.get(App.mContext, "save_my_account_data", ""));
    }

    @Test
    public void backFromNotificationSettingsSetsTheSignReminders() throws Exception {
        // Now is three days, 259200 s, after registration, the case in which the sign reminders
        // are expected to be set.
        App.myAccount.data.register_time = 1000;
        App.myAccount.data.now_time = 1000 + 3 * 24 * 60 * 60;
        HomeActivity home = home();
        // Replays the result from the notification settings screen. Afterwards ifOpenSign should
        // be yes and exactly two alarms scheduled.
        home.onActivityResult(985, 0, null);
        pass(200);
        assertEquals("yes", SPUtils.get(App.app, "ifOpenSign", ""));
        android.app.AlarmManager alarms = (android.app.AlarmManager) home.getSystemService(android.content.Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }
}
