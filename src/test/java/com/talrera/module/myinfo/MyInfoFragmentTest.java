/*
 * Opens HomeActivity on tab 3 through TABHOST_POS, or hosts MyInfoFragment alone, with replies for
 * myPersonalCenter, userMedal, getAdvertiseInfo and the pages its entries lead to. Entries are
 * tapped through open, which takes the recorded intent and builds that activity, so the screen
 * each entry leads to is checked as well. Every activity built through start is kept in started
 * and torn down after the test, and setUp reopens ButterKnife's click gate and signs in before
 * each test.
 */
package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.im.TaskFinishIq;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.medal.MedalActivity;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.util.SPUtils;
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

/** The 我的 tab (tab 3 of HomeActivity) and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {
    @Rule public Backend backend = new Backend();

    /**
     * Every controller built through start, or added by hand, so tearDown can destroy it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static and shared by every debouncing listener, so it is set with a null
        // receiver.
        enabled.setAccessible(true);
        enabled.set(null, true); // a click left pending by an earlier test
        Idle.signIn();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy(); // off the EventBus
    }

    /**
     * Builds the activity, keeps its controller for teardown, then idles 200 ms so work started
     * during setup runs before the caller reads the screen.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        Idle.run(200);
        return controller.get();
    }

    private void openMeTab() throws Exception {
        home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.TABHOST_POS, 3));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps an entry of the tab and starts the screen it asks for. */
    private Activity open(int id) throws Exception {
        home.findViewById(id).performClick();
        Idle.run(50);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The target class is resolved by name from the intent, so open works for any entry
        // without naming its screen.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    @Test
    public void summaryShowsCoinsCouponsVipAndMedals() throws Exception {
        // ok supplies only the data part; amount 35 and coupon_num 3 are expected as 35 and 3张,
        // and vip_expiry_time 0 as the offer text.
        backend.ok("main", "userController/myPersonalCenter", "{\"amount\":35,\"coupon_num\":3,\"vip_expiry_time\":0}");
        backend.ok("gamehall", "medal/userMedal", "{\"totalMedalNum\":10,\"userLightMedalNum\":2,\"medalImg\":\"\"}");
        openMeTab();
        // Waits for both replies: the coin count from myPersonalCenter and the medal count from
        // userMedal.
        Idle.until(() -> "35".equals(text(home, R.id.tv_coin_count)) && text(home, R.id.tv_medal_count).length() > 0);
        assertEquals("小明", text(home, R.id.tv_name));
        assertEquals("ID：1001", text(home, R.id.tv_id));
        assertEquals("35", text(home, R.id.tv_coin_count));
        assertEquals("3张", text(home, R.id.tv_coupon_count));
        assertEquals("200元超值福利", text(home, R.id.tv_vip_value));
        // 勋章 2/10 is userLightMedalNum 2 over totalMedalNum 10.
        assertEquals("勋章 2/10", text(home, R.id.tv_medal_count));
        // The amount from the reply is also written back to the account.
        assertEquals("35", App.myAccount.data.amount);
    }

    @Test
    public void failedSummaryKeepsSavedCoinsAndKefuOffHidesItsRow() throws Exception {
        // put supplies the whole envelope with code 500; the tab toasts its msg and keeps the
        // signed-in account's saved amount, 100.
        backend.put("main", "userController/myPersonalCenter", "{\"code\":500,\"msg\":\"服务器忙\",\"data\":null}");
        // With kefuSwitch false, kefu_frame is expected gone, so bn_kefu inside it is not shown.
        App.kefuSwitch = false;
        openMeTab();
        Idle.until(() -> "服务器忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("100", text(home, R.id.tv_coin_count));
        assertEquals(View.GONE, home.findViewById(R.id.kefu_frame).getVisibility());
        assertFalse(home.findViewById(R.id.bn_kefu).isShown());
    }

    @Test
    public void repliesThatComeAfterLeavingAreLetGo() throws Exception {
        backend.ok("main", "userController/myPersonalCenter", "{\"amount\":35,\"coupon_num\":3,\"vip_expiry_time\":0}");
        backend.ok("gamehall", "medal/userMedal", "{\"totalMedalNum\":10,\"userLightMedalNum\":2,\"medalImg\":\"\"}");
        backend.ok("main", "userController/getAdvertiseInfo", "{\"mapList\":[{\"icon\":\"\",\"url\":\"app://medal\"}]}");
        // MyInfoFragment is added to a bare FragmentActivity and removed at once; after 500 ms of
        // idling the account's amount is still 100, not the 35 in the reply.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(host);
        FragmentManager fm = host.get().getSupportFragmentManager();
        MyInfoFragment tab = new MyInfoFragment();
        fm.beginTransaction().add(android.R.id.content, tab).commitNow();
        fm.beginTransaction().remove(tab).commitNow();
        Idle.run(500);
        assertEquals("100", App.myAccount.data.amount);
    }

    @Test
    public void adStripOpensItsLink() throws Exception {
        backend.ok("main", "userController/getAdvertiseInfo", "{\"mapList\":[{\"icon\":\"\",\"url\":\"app://medal\"}]}");
        openMeTab();
        // loop_vp is looked up until it exists, since the strip is filled from the advertise
        // reply.
        Idle.until(() -> home.findViewById(R.id.loop_vp) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.sec_frame).getVisibility());
        ((ViewGroup) home.findViewById(R.id.loop_vp)).getChildAt(0).performClick();
        assertEquals(MedalActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dotsShowSavedFlagsAndCountFinishedTasks() throws Exception {
        // versionDot true lights dot_settings; with no message or kefu flags saved, those dots
        // stay gone, and control_dot is expected visible.
        SPUtils.put(App.mContext, "versionDot", true);
        openMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.dot_settings).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.dot_msg).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_kefu_dot).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.control_dot).getVisibility());
        // Each TaskFinishIq adds one to task_red_count_1001, so two posts give 2.
        EventBus.getDefault().post(new TaskFinishIq());
        EventBus.getDefault().post(new TaskFinishIq());
        assertEquals(2, SPUtils.get(App.mContext, "task_red_count_1001", 0));
    }

    @Test
    public void profileShowsMyAccount() throws Exception {
        openMeTab();
        // top_base opens the profile, which shows the same account.
        Activity profile = open(R.id.top_base);
        assertEquals("小明", text(profile, R.id.tv_name));
        assertEquals("ID：1001", text(profile, R.id.tv_id));
    }

    @Test
    public void settingsShowTheVersion() throws Exception {
        openMeTab();
        Activity settings = open(R.id.bn_settings);
        // App.curVersion is read when the check runs, so it holds for any version.
        assertEquals("当前版本：" + App.curVersion, text(settings, R.id.tv_version));
    }

    @Test
    public void noticesOpenAndClearTheMessageDot() throws Exception {
        // The saved flag lights dot_msg, and opening the notices screen is expected to write it
        // back as false.
        SPUtils.put(App.mContext, "message_red_dot1001", true);
        openMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.dot_msg).getVisibility());
        Activity notices = open(R.id.bn_msg);
        assertEquals("消息", text(notices, R.id.tv_title));
        // The default passed is true, so the check fails unless the key was written as false.
        assertEquals(false, SPUtils.get(App.mContext, "message_red_dot1001", true));
    }

    @Test
    public void favouritesListMyDollsAndOpenTheirRooms() throws Exception {
        // Two favourites; tapping the second is expected to open WaWaListActivity with dollId d2.
        backend.ok("main", "userController/collectionDolls", "{\"dolls\":[{\"dollId\":\"d1\",\"dollName\":\"小熊\",\"price\":\"20\"},"
                + "{\"dollId\":\"d2\",\"dollName\":\"兔子\",\"price\":\"30\"}]}");
        openMeTab();
        Activity favourites = open(R.id.bn_collect);
        assertEquals("我的收藏", text(favourites, R.id.tv_title));
        RecyclerView list = favourites.findViewById(R.id.rv_list);
        Idle.until(() -> list.getAdapter().getItemCount() == 2);
        // AT_MOST 1920 lets the list take only the height its two rows need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("兔子", ((TextView) list.getChildAt(1).findViewById(R.id.tv_doll_name)).getText().toString());
        list.getChildAt(1).performClick();
        Intent rooms = shadowOf(favourites).getNextStartedActivity();
        assertEquals(WaWaListActivity.class.getName(), rooms.getComponent().getClassName());
        assertEquals("d2", rooms.getStringExtra("dollId"));
    }

    @Test
    public void addressesShowMyDefaultAddress() throws Exception {
        backend.ok("main", "userController/getDefaultAddr", "{\"address\":{\"id\":7,\"toname\":\"张三\",\"phone\":\"13800000000\","
                + "\"province\":\"广东省\",\"city\":\"深圳市\",\"area\":\"南山区\",\"addr\":\"科技园1号\"}}");
        openMeTab();
        Activity addresses = open(R.id.bn_addr);
        Idle.until(() -> text(addresses, R.id.tv_real_name).length() > 0);
        assertEquals("张三", text(addresses, R.id.tv_real_name));
        assertEquals("13800000000", text(addresses, R.id.tv_phone_number));
        // The full address joins province, city, area and addr with nothing between them.
        assertEquals("广东省深圳市南山区科技园1号", text(addresses, R.id.tv_receive_addr));
        // With an address present, tv_empty is gone.
        assertEquals(View.GONE, addresses.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void kefuAnswersNotSignedIn() throws Exception {
        App.kefuSwitch = true;
        // A saved count of 2 shows tv_kefu_dot; after the tap the count is expected at 0, and the
        // default -1 in the check means the key has to have been written.
        SPUtils.put(App.mContext, "kefu_m_c30", 2);
        openMeTab();
        assertTrue(home.findViewById(R.id.tv_kefu_dot).isShown());
        home.findViewById(R.id.bn_kefu).performClick();
        Idle.run(50);
        assertEquals("客服未登录，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SPUtils.get(App.mContext, "kefu_m_c30", -1));
    }

    @Test
    public void faqLoadsTheQuestionPage() throws Exception {
        openMeTab();
        Activity web = open(R.id.bn_baike);
        // The bn_baike entry is expected to load AppConfig.QUESTION_URL in the screen it opens.
        assertEquals(AppConfig.QUESTION_URL, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
