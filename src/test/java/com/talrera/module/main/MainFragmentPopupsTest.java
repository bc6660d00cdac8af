/*
 * Robolectric tests of the popups the home tab shows after sign-in. home() merges a test's popup
 * JSON into the mainActivities reply, launches HomeActivity and passes 2000 ms (200 rounds). Each
 * test then finds the dialog or dialog fragment and checks its text, or the screen one of its
 * buttons opens. Red packet, free offer, share offer, activity pager, notification prompt and VIP
 * sign popups are covered, as well as data cached for other screens. The single controller is
 * destroyed and sticky events are cleared after each test.
 */
package com.talrera.module.main;

import static com.talrera.module.main.HomeTesting.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The startup popup chain of the home tab (MainFragment after sign-in). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentPopupsTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * One activity per test; reset destroys it when it was built.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void signedIn() throws Exception {
        HomeTesting.standIn(backend);
        Idle.signIn();
    }

    @After
    public void reset() {
        if (home != null) home.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * popups is raw JSON members pasted after a comma. For example, "activity":[] gives
     * {"hasnew":"0","activity":[]}, so it must form valid JSON there.
     */
    private HomeActivity home(String popups) throws Exception {
        backend.ok("gamehall", "activity/mainActivities", "{\"hasnew\":\"0\"," + popups + "}");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        pass(2000);
        return home.get();
    }

    /**
     * Takes the latest dialog Robolectric saw, and fails if there is none or it has been
     * dismissed.
     */
    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void aRedPacketOpensToShowItsMoney() throws Exception {
        // Opening the packet requests openRedPacket and shows the stubbed 8.88 in the same dialog.
        backend.ok("main", "activity/openRedPacket", "\"8.88\"");
        home("\"redPacket\":[{\"id\":\"r1\",\"frequency\":\"1\",\"image\":\"\"}]");
        Dialog d = shown();
        d.findViewById(R.id.tv_open).performClick();
        pass(500);
        assertEquals("8.88", ((TextView) d.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void theRedPacketInviteButtonWithoutAnInviteSwitchOnlyClosesIt() throws Exception {
        // With code 500 from the invitation switch, the red packet's button only dismisses the
        // dialog.
        backend.put("main", "userController/invitationSwitch", "{\"code\":500,\"msg\":\"\"}");
        home("\"redPacket\":[{\"id\":\"r1\",\"frequency\":\"1\",\"image\":\"\"}]");
        Dialog d = shown();
        d.findViewById(R.id.tv_button).performClick();
        pass(300);
        assertTrue(!d.isShowing());
    }

    @Test
    public void theFreeOfferOpensItsPage() throws Exception {
        // The offer's micVoice text is shown in the dialog. tv_go is only checked to start some
        // activity, not which one.
        HomeActivity a = home("\"freeInvitation\":{\"req\":0,\"micVoice\":\"邀请好友免费抓\",\"flow\":\"f1\"}");
        Dialog d = shown();
        assertEquals("邀请好友免费抓", ((TextView) d.findViewById(R.id.tv_text)).getText().toString());
        d.findViewById(R.id.tv_go).performClick();
        pass(300);
        assertTrue(shadowOf(a).getNextStartedActivity() != null);
    }

    @Test
    public void theShareOfferOpensTheInvitePage() throws Exception {
        HomeActivity a = home("\"share\":[{\"id\":\"s1\",\"frequency\":\"1\",\"title\":\"免费抓\",\"subtitle\":\"10币\",\"btn_text\":\"去分享\"}]");
        Dialog d = shown();
        d.findViewById(R.id.tv_share).performClick();
        pass(300);
        assertEquals(com.talrera.module.inviteqrcode.NewInviteFriendActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsOffAsksToTurnThemOn() throws Exception {
        // With notifications off and handleSignNotice returning 1, an empty activity list leaves
        // the notification prompt as the latest dialog.
        shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        backend.put("main", "userController/handleSignNotice", "{\"code\":200,\"msg\":\"\",\"data\":1}");
        home("\"activity\":[]");
        Dialog d = shown();
        assertTrue(d.findViewById(R.id.dialog_notify_btn) != null);
    }

    private static androidx.fragment.app.Fragment main(HomeActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("main");
    }

    @Test
    public void activityPopupsShowInAPagerThatCloses() throws Exception {
        HomeActivity a = home("\"activity\":[{\"id\":\"a1\",\"frequency\":\"1\",\"position\":\"first\",\"title\":\"周末双倍\"},"
                + "{\"id\":\"a2\",\"frequency\":\"1\",\"position\":\"first\",\"title\":\"新人礼包\"}]");
        // The pager dialog sits in MainFragment's child manager, tagged activity_dialog. The two
        // activities with position first share one pager of 2 pages.
        androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment) main(a).getChildFragmentManager().findFragmentByTag("activity_dialog");
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) d.getView().findViewById(R.id.vp_act)).getAdapter().getCount());
        d.getView().findViewById(R.id.iv_close).performClick();
        pass(300);
        // After close and 300 ms, the dialog fragment is removed from the child manager.
        assertTrue(main(a).getChildFragmentManager().findFragmentByTag("activity_dialog") == null);
    }

    @Test
    public void homeActivitiesFillTheActivityCentre() throws Exception {
        HomeActivity a = home("\"activity\":[{\"id\":\"h1\",\"frequency\":\"1\",\"position\":\"home\",\"title\":\"抓娃娃大赛\"}]");
        com.talrera.module.myinfo.act.ActCenterActivity.start(a);
        Intent sent = shadowOf(a).getNextStartedActivity();
        android.app.Activity centre = Robolectric.buildActivity(com.talrera.module.myinfo.act.ActCenterActivity.class, sent).setup().get();
        android.view.ViewGroup acts = centre.findViewById(R.id.ll_acts);
        assertEquals(1, acts.getChildCount());
        assertEquals("抓娃娃大赛", ((TextView) acts.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void hotWordsAndMarketBadgesAreKeptForOtherScreens() throws Exception {
        backend.ok("main", "sys/api/marketInfo", "{\"icon\":[{\"icon_id\":\"1\",\"icon_image\":\"new.png\"}]}");
        home("\"activity\":[]");
        // Hot words from the stub data are cached under chat_hot_word, and the marketInfo reply is
        // kept in a static field on MainFragment.
        assertEquals("[\"好厉害\",\"加油\",\"再来一次\"]", com.talrera.util.ACache.get(App.mContext).getAsString("chat_hot_word"));
        assertEquals("new.png", MainFragment.marketInfo.getIcon().get(0).getIcon_image());
    }

    @Test
    public void aVipWhoHasNotSignedGetsTheSignDialogAndItsRewardToast() throws Exception {
        // With isvip set to 1, MainFragment is expected to add SignFragment under the tag sign.
        App.myAccount.data.isvip = 1;
        HomeActivity a = home("\"activity\":[]");
        MainFragment main = (MainFragment) main(a);
        assertTrue(main.getChildFragmentManager().findFragmentByTag("sign") instanceof com.talrera.module.sign.SignFragment);
        // The toast text combines lebei 10 and vipLebei 5; totalLebei 115 does not appear in it.
        com.talrera.bean.BaseEntity<com.talrera.bean.LoginSignInfo> reward = new com.google.gson.Gson().fromJson(
                "{\"code\":200,\"data\":{\"lebei\":\"10\",\"vipLebei\":\"5\",\"totalLebei\":\"115\"}}",
                new com.google.gson.reflect.TypeToken<com.talrera.bean.BaseEntity<com.talrera.bean.LoginSignInfo>>() { }.getType());
        main.showSignReward(reward);
        TextView toast = (TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("+10金币  VIP额外+5金币", toast.getText().toString());
    }
}
