/*
 * Runs the main four-tab screen. initData picks the tab set from the server switch list, adds each
 * tab to the FragmentTabHost with its arguments, and selects the tab passed in the intent. Tab
 * changes are wired to analytics and to the floating buttons for that section. The screen also
 * keeps shared app state in step: the customer service switch, a per-user praise counter in
 * SPUtils, and the sign-in reminder alarms. A sticky EventBus subscriber sends the user back to
 * the welcome screen on maintenance, deep links from onNewIntent switch tabs or open a live room,
 * and an optional falling-picture animation starts once its images have loaded.
 */
package com.talrera.module.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.Data;
import com.talrera.bean.EventTypes;
import com.talrera.bean.FloatInfo;
import com.talrera.bean.FloatingModel;
import com.talrera.bean.SignNoticeBean;
import com.talrera.bean.SwitchInfo;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyCoinFragment;
import com.talrera.module.myinfo.MyInfoFragment;
import com.talrera.module.task.TaskHomeActivity;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.receiver.AlarmReceiver;
import com.talrera.util.APPUtils;
import com.talrera.util.CountDownTask;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.SignReminderUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.DropView;
import com.talrera.view.FragmentTabHost;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 娃娃机系统首页
 */
public class HomeActivity extends BaseActivity {

    @BindView(com.talrera.voicebroadcast.R.id.contentPanel)
    FrameLayout contentPanel;

    // 返回时间
    private long lastBackPressTime;

    @BindView(R.id.tabhost)
    FragmentTabHost tabhost;

    @BindView(R.id.dav)
    DisplayAdsView dav;

    /**
     * Tab i uses tabTitles[i], tabFragments[i], tabIcons[i] and tabTags[i] together, so the arrays
     * must stay in step. initData may replace the title, fragment and icon arrays before the tabs
     * are built.
     */
    private int[] tabTitles = new int[]{R.string.main, R.string.faxian, R.string.mall, R.string.myinfo};

    private Class[] tabFragments = new Class[]{
            MainFragment.class,
            FindFragment.class,
            WebViewFragment.class,
            MyInfoFragment.class};

    private int[] tabIcons = new int[]{
            R.drawable.tab_main,
            R.drawable.tab_rank,
            R.drawable.tab_jifen,
            R.drawable.tab_me};

    /**
     * These tags name the tabs in onTabChanged and are also used to find the Find and MyInfo
     * fragments by tag.
     */
    private String[] tabTags = new String[]{"main", "faxian", "jifen", "myinfo"};
    private int initialTab; // 默认的位置
    private ImageView dotView;
    private String username;
    private String nick;
    private String avatar;
    private LayoutInflater inflater; // 用于tabhost的布局

    public static String TABHOST_POS = "TABHOST_POS";

    private boolean fromWelcome = false;
    public InvitationSwitch invitationSwitch;

    /**
     * Reassigned for each tab built by createTabView, so after initData it holds the last tab's
     * dot (index 3).
     */
    private View controlDot;
    /**
     * Static, so the last floating-button reply stays set across instances of this screen.
     */
    public static FloatInfo floatingModel;
    /**
     * Updated in onTabChanged and passed to APPUtils.getFloatButtonList to pick the floating
     * buttons for the current section.
     */
    public String position = "home";// home 首页, find 发现, mall 商城, user 我的
    private DropView dropView;
    /**
     * Created in startHomeAnimation only when there are animation pictures; otherwise it stays
     * null, together with dropView.
     */
    private CountDownTask rainCounter;
    public boolean showPraiseDialog;

    public void onEventMainThread(EventTypes.ChangeStatusBarColor e) {
        
    }


    // EventBus calls the subscriber by reflection, so its class must be public.
    private Object eventSubscriber = new StickySubscriber();

    public class StickySubscriber {
        public void onEventMainThread(MsgEvent event) {
            // Removing the sticky copy keeps a later registerSticky from delivering the same event
            // again. The flags then clear the task so the welcome screen starts fresh.
            if (event.what == MyConstants.EVENT_MAINTAIN) {

                EventBus.getDefault().removeStickyEvent(event);
                Intent intent = new Intent(HomeActivity.this, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    public static final int UnreadAct = 1;
    public static final int UnreadTask = 2;
    private int unread = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_home;
    }

    @Override
    protected void initData() {

        /**
         * 运营配置开关
         */
        LogUtils.log("--getIsOpenSwitch-111--" + App.isShowJifenMall);

        // The tab set can change only when the switch bean exists, onSwitch is "1" and the control
        // list is non-empty. A missing "oceanSports" or "mall" entry turns that feature off.
        if (App.newSwitchInfoBean != null) {
            if (TextUtils.equals(App.newSwitchInfoBean.getOnSwitch(), "1")) {
                List<String> control = App.newSwitchInfoBean.getControl();
                if (control != null && control.size() > 0) {
                    for (int i = 0; i < control.size(); i++) {
                        if (!control.contains("oceanSports")) {
                            //关闭体育
                            App.oceanSwitch = false;
                        }
                        if (!control.contains("mall")) {
                            //关闭积分商城
                            App.isShowJifenMall = false;
                            // Without the mall, slot 2 shows the task title and icon with a null
                            // fragment class; its click is redirected to TaskHomeActivity further
                            // down.
                            tabTitles = new int[]{R.string.main, R.string.faxian, R.string.task, R.string.myinfo};
                            tabIcons = new int[]{R.drawable.tab_main, R.drawable.tab_rank, R.drawable.tab_mission, R.drawable.tab_me};
                            tabFragments = new Class[]{MainFragment.class, FindFragment.class, null, MyInfoFragment.class};

                        }
                    }
                }
            }
        }

        // Extras come from the launching intent; missing strings stay null and a missing
        // TABHOST_POS falls back to tab 0.
        fromWelcome = getIntent().getBooleanExtra("from_welcome_activity", false);
        username = getIntent().getStringExtra("Username");
        nick = getIntent().getStringExtra("nick");
        avatar = getIntent().getStringExtra("avatar");
        AppConfig.appname = getIntent().getStringExtra("appname");
        initialTab = getIntent().getIntExtra(TABHOST_POS, 0); // 默认第一个fragment是主页


        inflater = LayoutInflater.from(this);

        tabhost.setup(this, getSupportFragmentManager(), com.talrera.voicebroadcast.R.id.contentPanel);

        int count = tabFragments.length;
        for (int i = 0; i < count; i++) {
            // Each tab's indicator view comes from createTabView(i), which also sets controlDot.
            final TabHost.TabSpec tabSpec = tabhost.newTabSpec(tabTags[i]).setIndicator(createTabView(i));
            // Only the home tab gets the welcome flag and user details as arguments; tab 1 gets an
            // empty Bundle and the rest get none.
            if (i == 0) {
                Bundle b = new Bundle();
                b.putBoolean("from_welcome_activity", fromWelcome);
                b.putString("Username", username);
                b.putString("nick", nick);
                b.putString("avatar", avatar);
                tabhost.addTab(tabSpec, tabFragments[i], b);
            } else if (i == 1) {
                tabhost.addTab(tabSpec, tabFragments[i], new Bundle());
            } else {
                tabhost.addTab(tabSpec, tabFragments[i], null);
            }
            tabhost.getTabWidget().setDividerDrawable(null);

            LogUtils.log(tabSpec.getTag());
        }
        tabhost.setCurrentTab(initialTab);

        // With the mall off, tapping tab 2's view opens the task screen through this listener.
        if (!App.isShowJifenMall) {
            tabhost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskHomeActivity.start(HomeActivity.this);
                }
            });
        }

        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // The falling animation is shown only on the home tab.
                if (dropView != null) {
                    dropView.setVisibility(tabTags[0].equals(tabId) ? View.VISIBLE : View.GONE);
                }

                if (TextUtils.equals(tabId, tabTags[0])) {// 首页
                    position = "home";
                    MobclickAgent.onEvent(HomeActivity.this, "home_home");
                } else if (TextUtils.equals(tabId, tabTags[1])) {//排行 发现
                    position = "find";
                    MobclickAgent.onEvent(HomeActivity.this, "home_rank");
                } else if (TextUtils.equals(tabId, tabTags[2])) {//捕捉
                    position = "mall";
                    MobclickAgent.onEvent(HomeActivity.this, "home_catch");
                } else if (TextUtils.equals(tabId, tabTags[3])) {//我的
                    position = "user";
                    MobclickAgent.onEvent(HomeActivity.this, "home_person");
                }
                // Every tab change reloads the floating buttons for the new section; for example,
                // switching to tag "myinfo" sets position "user" and loads that list.
                List<FloatingModel> floatModel = APPUtils.getFloatButtonList(position);
                dav.load(floatModel);
            }
        });

        // registerSticky also delivers any matching sticky event that was already posted, such as
        // a pending maintenance event.
        EventBus.getDefault().registerSticky(eventSubscriber);

        fetchCustomServiceSwitch();
        // The counter is bumped before the check below, so the fifth open of this screen is the
        // first to show the praise dialog.
        updatePraiseCount();
        if (showPraiseDialog) DialogUtils.showPraiseDialog(this, null);

        startHomeAnimation();
    }

    public void reqFloatingUrl() {
        dav.setContext(this);
        // Needs App.myAccount.data to be set. The reply is stored in the static floatingModel; a
        // null reply or null data hides the ad view, otherwise its homepage buttons are loaded.
        getApi().reqFloatButton(App.myAccount.data.sid, App.curVersion, App.platForm).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object object, int id) {
                a((BaseEntity<FloatInfo>) object, id);
            }

            public void a(BaseEntity<FloatInfo> response,
                          int id) {
                if (response == null) {
                    dav.setVisibility(View.GONE);
                    return;
                }
                floatingModel = response.data;
                if (floatingModel == null) {
                    dav.setVisibility(View.GONE);
                } else {
                    dav.load(floatingModel.getHomepage());

                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // While the app-wide maintenance flag is set, every resume sends the user to the welcome
        // screen in a new, cleared task.
        if (App.isMaintain) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Restarts the ad view only once it has loaded content; onStop and onDestroy stop it.
        if (dav != null && dav.hasLoad) {
            dav.start();
        }
    }

    /**
     * app_sum+1
     */
    private void updatePraiseCount() {
        // The key is per user, so each account counts its own opens; for example, a stored 4
        // becomes 5 and sets showPraiseDialog.
        int count = (int) SPUtils.get(App.mContext, "apppraisedialog_app_sum" + App.myAccount.data.user_id, 0);
        count++;
        SPUtils.put(App.mContext, "apppraisedialog_app_sum" + App.myAccount.data.user_id, count);
        if (count >= 5) {
            showPraiseDialog = true;
        }
    }

    // 获取客服开关
    private void fetchCustomServiceSwitch() {
        App.retrofit.create(DollService.class).reqSwitch(App.myAccount.data.user_id, "customService").enqueue(new Tcallback() {
            @Override
            public void onCallback(Object object, int id) {
                a((BaseEntity<SwitchInfo>) object, id);
            }

            public void a(BaseEntity<SwitchInfo> response, int id) {
                if (response != null) {
                    // kefuSwitch changes only on a 200 reply with data, and it becomes true only
                    // for customService "1"; any other reply leaves it as it was.
                    if (response.code == 200) {
                        if (response.data != null) {
                            App.kefuSwitch = TextUtils.equals(response.data.customService, "1");
                        }
                    }
                }
            }
        });
    }

    public void showNotification() {
        Data account = App.myAccount.data;
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 matches sender1 below, so cancelling this clears any earlier first-day
        // alarm before new ones are set.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(sender);
        // register_time is in seconds; multiplying by 1000L turns it into milliseconds using long
        // arithmetic.
        long registerTime = account.register_time * 1000L;

        if (account.last_login_time == 0) {//新注册用户:    一天，两天，六天

            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            Calendar calendar3 = Calendar.getInstance();
            PendingIntent sender1 = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent sender2 = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent sender3 = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Each date is registration plus 1, 2 or 6 days, moved to 12:00 that day; seconds and
            // milliseconds keep the registration values. For example, registering at 09:30 on a
            // Monday gives Tuesday, Wednesday and Sunday at 12:00.
            calendar.setTimeInMillis(24 * 60 * 60 * 1000L + registerTime);
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);

            calendar2.setTimeInMillis(2 * 24 * 60 * 60 * 1000L + registerTime);
            calendar2.set(Calendar.HOUR_OF_DAY, 12);
            calendar2.set(Calendar.MINUTE, 0);

            calendar3.setTimeInMillis(6 * 24 * 60 * 60 * 1000L + registerTime);
            calendar3.set(Calendar.HOUR_OF_DAY, 12);
            calendar3.set(Calendar.MINUTE, 0);

            // Distinct request codes 0, 1 and 2 give three separate PendingIntents, so these
            // alarms don't replace each other.
            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender1);
            alarmManager.set(AlarmManager.RTC, calendar2.getTimeInMillis(), sender2);
            alarmManager.set(AlarmManager.RTC, calendar3.getTimeInMillis(), sender3);

            // The alarms are set first and then cancelled again if the reminder check fails.
            cancelAlarmIfUnsigned(alarmManager, sender1);
            cancelAlarmIfUnsigned(alarmManager, sender2);
            cancelAlarmIfUnsigned(alarmManager, sender3);

        } else if (account.now_time - account.register_time > 24 * 60 * 60) {
            //老用户:  第一次打开后10秒
            //第七天提醒

            PendingIntent sender11 = PendingIntent.getBroadcast(this, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // PendingIntent.FLAG_UPDATE_CURRENT 若之后存在一个相同的，则会更新它的Extra
            PendingIntent sender12 = PendingIntent.getBroadcast(this, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 10 * 1000, sender11);
            // Seven days is 604,800,000 ms, which still fits in an int before it is added to the
            // long time.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 7, sender12);
            cancelAlarmIfUnsigned(alarmManager, sender11);
            cancelAlarmIfUnsigned(alarmManager, sender12);
        }
    }

    /**
     * 签到提醒未开启时取消闹钟
     *
     * @param alarmManager
     * @param sender
     */
    private void cancelAlarmIfUnsigned(AlarmManager alarmManager, PendingIntent sender) {
        String ifOpenSign = (String) SPUtils.get(App.app, "ifOpenSign", "");
        // By Java precedence this cancels when the reminder is off, or when ifOpenSign is not
        // "yes" while the activity is not finishing.
        if (!SignReminderUtils.isReminderOn(this) || !ifOpenSign.equals("yes") && !isFinishing()) {
            alarmManager.cancel(sender);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The tab index comes from "pos" and defaults to 0. A non-empty dollType must be numeric,
        // since Integer.parseInt throws otherwise.
        int pos = intent.getIntExtra("pos", 0);
        String dollType = intent.getStringExtra("dollType");
        tabhost.setCurrentTab(pos);
        if (!TextUtils.isEmpty(dollType) && tabhost.getCurrentFragment() instanceof MainFragment) {
            ((MainFragment) tabhost.getCurrentFragment()).gotoIndexPager(Integer.parseInt(dollType));
        }

        // Tab and dollType handling run before any deep link, so a "jump_home" URI can override
        // the tab just chosen.
        handleJumpIntent(intent);
    }

    /**
     * 处理跳转
     */
    private void handleJumpIntent(Intent newIntent) {
        if (newIntent.getData() != null) {
            String weixinUrl = newIntent.getData().toString();
            if (TextUtils.isEmpty(weixinUrl)) {
                return;
            }
            // The index parameter picks the target and defaults to 0. For example, index=1 selects
            // the Find tab, while index=2 opens the live room instead of the third tab.
            if (weixinUrl.contains("jump_home")) {
                String index = APPUtils.getValueByName(weixinUrl, "index");
                index = TextUtils.isEmpty(index) ? "0" : index;

                int indexInt = Integer.parseInt(index);
                if (indexInt == 2) {
                    startActivity(new Intent(this, WaWaLiveRoomActivity.class));
                } else {
                    tabhost.setCurrentTab(Integer.parseInt(index));
                }
            }
        }
    }

    private View createTabView(int i) {
        View view = inflater.inflate(R.layout.home_tab, null);
        ((ImageView) view.findViewById(com.talrera.voicebroadcast.R.id.icon)).setImageResource(tabIcons[i]);
        ((TextView) view.findViewById(com.talrera.voicebroadcast.R.id.title)).setText(tabTitles[i]);

        // This field is overwritten for every tab, so only the last built view's dot is reachable
        // later through showControllableDot.
        controlDot = view.findViewById(R.id.control_dot);
        //显示用户中心可控的红点
        if (i == 3) {
            // The user-centre tab's dot shows when the stored count is above zero.
            final int hasNew = (int) SPUtils.get(this, "kefu_m_c30", 0);
            controlDot.setVisibility(hasNew <= 0 ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    public void setTab(int position) {
        tabhost.setCurrentTab(position);
    }


    @Override
    public void onBackPressed() {
        // While MY_YUYUE_ROOMID_SID is non-empty, back asks for confirmation: option 1 closes the
        // screen and option 0 only dismisses the dialog.
        if (!TextUtils.isEmpty(MyConstants.MY_YUYUE_ROOMID_SID)) {

            DialogUtils.showTwoBtnSimpleDialog(this, getString(R.string.dm_logout_wwj),
                    getString(R.string.cancel),
                    getString(R.string.logout),
                    new DialogUtils.SelectListener() {
                        @Override
                        public void onSelected(EasyDialog dialog, int index) {
                            switch (index) {
                                case 0:
                                    dialog.dismissDialog();
                                    break;
                                case 1:
                                    dialog.dismissDialog();
                                    finish();
                                    break;
                            }
                        }
                    });

        } else {
            if (tabhost != null && tabhost.getCurrentTab() == 2
                    && tabhost.getCurrentFragment() instanceof WebViewFragment) {

                // On the web tab the fragment gets the press first; the exit check runs only when
                // the fragment reports it did not handle it.
                if (!((WebViewFragment) tabhost.getCurrentFragment()).handleBackPressed())
                    back();
            } else {
                back();
            }
        }
    }

    public void back() {
        // The first press, or any press more than 2000 ms after the last, only shows a hint and
        // records the time; a second press within 2000 ms finishes. For example, presses at 0 and
        // 1500 ms exit, while presses at 0 and 2500 ms don't.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    public void onEventMainThread(Integer integer) {
        // Event 1001 stores a per-user message red-dot flag and refreshes only the Find and MyInfo
        // fragments that exist and are not hidden.
        if (integer == 1001) {
            SPUtils.put(App.mContext, "message_red_dot" + App.myAccount.data.user_id, true);

            FindFragment findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(tabTags[1]);
            if (findFragment != null && !findFragment.isHidden()) {
                findFragment.updateRedDot();
            }

            MyInfoFragment myInfoFragment = (MyInfoFragment) getSupportFragmentManager().findFragmentByTag(tabTags[3]);
            if (myInfoFragment != null && !myInfoFragment.isHidden()) {
                myInfoFragment.refreshDots();
            }
        } else if (integer == 2012) {
            // Only a fragment tagged "recharge" in this screen is asked; without one nothing happens.
            BuyCoinFragment buyCoinFragment = (BuyCoinFragment) getSupportFragmentManager().findFragmentByTag("recharge");
            if (buyCoinFragment != null) buyCoinFragment.queryOrder();
        }
    }

    public void showControllableDot(boolean show) {
        // Acts on the dot held in controlDot, which belongs to the last tab.
        controlDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateDot(int count) {
        if (dotView != null) {
            dotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public int getUnread() {
        return unread;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same subscriber object that was passed to registerSticky.
        EventBus.getDefault().unregister(eventSubscriber);
        if (dav != null) {
            dav.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (dav != null) {
            dav.stop();
        }
        super.onStop();
    }

    /**
     * 开始飘落动画
     */
    public void runDropAniamtion() {
        if (dropView != null && !dropView.isRuning()) {
            // Posts the extra count-down that startHomeAnimation reserves; nothing happens while
            // the drop view is absent or already running.
            dropView.post(rainCounter.countDownRunnable());
        }
    }

    /**
     * 加载首页飘落动画的图片，全部加载完后开始飘落
     */
    private void startHomeAnimation() {
        if (MyContext.mHomeAnimation == null || TextUtils.isEmpty(MyContext.mHomeAnimation.pic)) {
            return;
        }

        // pic is a comma-separated list, and each entry is loaded as one bitmap.
        final String[] picUrls = MyContext.mHomeAnimation.pic.split(",");
        dropView = (DropView) ((ViewStub) findViewById(R.id.animation_stub)).inflate();
        // 400 is the fallback for an unknown speed; "slow", "normal" and "quick" map to 300, 550
        // and 800.
        dropView.setSpeed(400);
        if ("slow".equals(MyContext.mHomeAnimation.speed)) {
            dropView.setSpeed(300);
        } else if ("normal".equals(MyContext.mHomeAnimation.speed)) {
            dropView.setSpeed(550);
        } else if ("quick".equals(MyContext.mHomeAnimation.speed)) {
            dropView.setSpeed(800);
        }

        // The count is the URL count plus one: each loaded bitmap posts one count-down and
        // runDropAniamtion posts the last. For example, two URLs give a count of 3.
        rainCounter = new CountDownTask(picUrls.length + 1) {
            @Override
            public void onFinish() {
                dropView.startRain();
            }
        };

        for (final String picUrl : picUrls) {

            Glide.with(this).asBitmap()
                    .load(APPUtils.getImgUrl(picUrl))
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Count-downs are posted to the view's thread; a picture that never
                            // loads posts none.
                            dropView.addPacketBitmap(resource);
                            dropView.post(rainCounter.countDownRunnable());
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 985 is the sign-in request. The local ifOpenSign flag mirrors the reminder setting, and
        // alarms are rescheduled afterwards even if the activity is finishing.
        if (requestCode == 985) {
            // 签到
            if (!isFinishing()) {
                tongbuSignStatus(this);
                if (SignReminderUtils.isReminderOn(this)) {
                    SPUtils.put(App.app, "ifOpenSign", "yes");
                } else {
                    SPUtils.put(App.app, "ifOpenSign", "no");
                }

            }
            showNotification();
        }
    }

    public static void tongbuSignStatus(Context context) {

        // Needs App.myAccount.data to be set. Server data 1 means in use, and getSignType runs
        // only when the server state and the local reminder setting disagree: server 1 with the
        // reminder off calls it, server 1 with it on does nothing.
        App.retrofit.create(DollService.class).getSignNotice(App.myAccount.data.sid, 1).enqueue(new Callback<SignNoticeBean>() {
            @Override
            public void onResponse(Call<SignNoticeBean> call, Response<SignNoticeBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (response.body().getData() == 1) {// 使用中
                            if (!SignReminderUtils.isReminderOn(context)) {
                                MainFragment.getSignType();
                            }
                        } else {// 非使用中
                            if (SignReminderUtils.isReminderOn(context)) {
                                MainFragment.getSignType();
                            }
                        }

                    } else {//请求失败
                        // A non-200 reply shows the server's message; a missing body or a network
                        // failure shows the generic request-failed text.
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }

                } else {//请求失败
                    ToastUtil.showToast(App.mContext, context.getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<SignNoticeBean> call, Throwable t) {//请求失败
                ToastUtil.showToast(App.mContext, context.getResources().getString(R.string.string_request_failed));
            }
        });
    }
}
