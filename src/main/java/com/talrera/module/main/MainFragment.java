/*
 * Runs the home screen: it either reuses the stored session or runs a quiet login, then afterLogin
 * starts a chain of requests that fills the doll-type tabs, sensitive words, region data,
 * invitation data, balance and game-restore check. That chain ends in requestMainActivities, whose
 * response drives a fixed popup sequence: red packet or free invitation, then sign-in, then
 * activity or purchase popups, then share or coupon, then the notification prompt. Steps hand off
 * by calling the next method from dialog callbacks, from delayed Handler posts or from EventBus
 * integers such as 3030. Most state is the static App.myAccount plus SPUtils and ACache entries
 * keyed by user_id, so afterLogin must run only after App.myAccount.data is filled.
 */
package com.talrera.module.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lljjcoder.bean.City;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.talrera.bean.Account;
import com.talrera.bean.ActInfo;
import com.talrera.bean.BannerBaseInfo;
import com.talrera.bean.BannerEntity;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.EnterRoomBaseInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.ExpireCoupon;
import com.talrera.bean.FreeInvitation;
import com.talrera.bean.LoginBean;
import com.talrera.bean.LoginSignInfo;
import com.talrera.bean.MainActBaseInfo;
import com.talrera.bean.MainBaseDolls;
import com.talrera.bean.MarketInfo;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.NewLoginSignBean;
import com.talrera.bean.NewLoginSignInfo;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.QRCodeBaseInfo;
import com.talrera.bean.SignCompleteInfo;
import com.talrera.bean.SignNoticeBean;
import com.talrera.bean.ThematicItemEntity;
import com.talrera.bean.im.ChanelIq;
import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.common.BanDialog;
import com.talrera.module.common.BuyPurchaseDialog;
import com.talrera.module.common.ExpireCouponDialog;
import com.talrera.module.common.GameRestoreDialog;
import com.talrera.module.common.HomeActivityPagerDialog;
import com.talrera.module.common.IDialogClickListener;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.inviteqrcode.InvitationContract;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.module.sign.SignFragment;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.module.wawajiLive.WaWaLiveContract;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.net.im.IMClient;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.AppExecutors;
import com.talrera.repository.GameRestore;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.DecodeUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.NotificationUtils;
import com.talrera.util.QuietLoginRunner;
import com.talrera.util.SPUtils;
import com.talrera.util.SensitiveWordsUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.view.RewardToast;
import com.talrera.view.TabTitleView;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MainContract.MainView, so presenter results such as the doll-type list and the
 * red-packet result come back through showWaWaType and showOpenRedPacket on this instance.
 */
public class MainFragment extends BaseFragment<MainContract.MainApi, MainPresenter> implements MainContract.MainView {

    /**
     * Preference key that requestSignNotice sets to "yes" after its first call, so the
     * notification prompt request is sent only while the key is still empty.
     */
    public static final String TURN_SIGN_FIRST = "ifOpenSign";

    /**
     * Filled by loadMarketInfo on a 200 response and left null until then, or if that request
     * fails.
     */
    public static MarketInfo marketInfo;

    @BindView(R.id.cv_avatar)
    CircleImageView cvAvatar;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;

    @BindView(R.id.rl_people_info)
    RelativeLayout rlPeopleInfo;
    /**
     * Set from the main-activities response only when no red packet came; showActivity_0 reads it
     * and assumes it is non-null.
     */
    private FreeInvitation freeInvitation;
    /**
     * Built by showRedPacket; showOpenRedPacket switches its views from the unopened to the opened
     * layout on success.
     */
    private EasyDialog redPacketDialog;
    /**
     * Login-award dialog from showNewLoginSignInfo; showSignReward animates its views and
     * showActivityDialogTask closes it.
     */
    private EasyDialog signDialog;

    /**
     * Cast from getActivity in initData; showWaWaType uses it to start the drop animation when
     * doll types arrive.
     */
    private HomeActivity homeActivity;

    /**
     * When true, initData runs quietLogin even if a session id is stored.
     */
    private boolean fromWelcomeActivity = false;

    @BindView(R.id.tv_dollName)
    TextView tvDollName;

    @BindView(R.id.tv_my_coin)
    TextView tvMyCoin;

    @BindView(R.id.tv_my_point)
    TextView tvMyPoint;

    @BindView(R.id.tv_people_name)
    TextView tvPeopleName;

    @BindView(R.id.vp)
    ViewPager vp;

    private MainPagerAdapter pagerAdapter;

    /**
     * avatar, nickname and username are read from the fragment arguments in initData.
     */
    private String avatar;

    private String nickname;

    private String username;

    public String signId;

    /**
     * Share entries from the last main-activities response; showHomeShare looks only at the first
     * one.
     */
    private List<ActInfo> shareInfos;

    /**
     * Expiring coupons from the same response; showCouponDialog shows only the first one.
     */
    private List<ExpireCoupon> coupons;

    /**
     * The one list that both the pager adapter and the tab navigator read; updateDollTypes refills
     * it in place so both keep seeing the same object.
     */
    private List<DollTypeItemInfo> dollTypes = new ArrayList<>();

    /**
     * Activities with position "first" that are due now; showPopupTask walks it using popIndex.
     */
    private List<ActInfo> popActInfos = new ArrayList<>();

    /**
     * Activities with position "home" that are due now, collected by showActivityDialog and
     * exposed publicly.
     */
    public List<ActInfo> myInfoList = new ArrayList<>();

    private List<BannerEntity> bannerList = new ArrayList<>();

    private List<View> bannerViews = new ArrayList<>();

    /**
     * Index into popActInfos of the popup being shown; the purchase dialog's dismiss listener
     * increments it until it reaches lastPopIndex.
     */
    private int popIndex = 0;
    /**
     * Set true by the first showActivityDialog run that finds charge activities and not cleared in
     * this class, so later calls return at once.
     */
    private boolean activityDialogShown = false;
    /**
     * Static flag cleared here whenever a doll-type result arrives and in onDestroy.
     */
    public static boolean isRefresh = false;
    /**
     * When true, the next non-null doll-type result re-initialises the current page's
     * MainWawaFragment; every non-null result resets it to false.
     */
    private boolean pendingWawaRefresh = false;

    /**
     * Lets onResume skip the balance request on the first resume and reload it on later ones.
     */
    private boolean firstResume = true;

    /**
     * The point area opens MyDollActivity and the coin area opens BuyActivity.
     */
    @OnClick({R.id.rl_point, R.id.rl_coin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_point:
                APPUtils.startActivity(getContext(), MyDollActivity.class);
                break;
            case R.id.rl_coin:
                APPUtils.startActivity(getContext(), BuyActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {
        // The cast throws if this fragment is hosted by any activity other than HomeActivity.
        homeActivity = (HomeActivity) getActivity();

        initPresenter();

        // getArguments must not be null here; the fragment expects a Bundle carrying these keys.
        fromWelcomeActivity = getArguments().getBoolean("from_welcome_activity", false);

        username = getArguments().getString("Username");
        nickname = getArguments().getString("nick");
        avatar = getArguments().getString("avatar");

        // Opens the database scoped to the stored user id before anything reads per-user tables
        // such as the game-restore record.
        if (App.myAccount != null && App.myAccount.data != null) {
            AppConfig.initDataBase(App.myAccount.data.user_id);
        }

        // initTabs must run before any updateDollTypes call because it creates pagerAdapter and
        // the navigator that updateDollTypes notifies.
        initTabs();
        // Offline, the doll types cached by the last start make the pages.
        List<DollTypeItemInfo> cachedTypes = JSON.parseArray(ACache.get(App.mContext).getAsString("main_wawa_type"), DollTypeItemInfo.class);
        // The cache is used only when there is no network; when online the tabs wait for the
        // presenter's response.
        if (cachedTypes != null && !APPUtils.isNetworkAvailable(App.mContext)) updateDollTypes(cachedTypes);

        // A launch from the welcome screen or an empty session id leads to a new login; otherwise
        // the stored account is used directly and afterLogin runs at once.
        if (fromWelcomeActivity || TextUtils.isEmpty(App.myAccount.data.sid)) {//再次检查下token的存在性?
            quietLogin();
        } else {
            afterLogin();

            // While an account switch is in progress the update subscriber is not registered here;
            // quietLogin registers it after a successful login.
            if (!App.isSwicthAccount) {
                if (!EventBus.getDefault().isRegistered(eventSubscriber)) {
                    EventBus.getDefault().registerSticky(eventSubscriber);
                }
            }
            // The IM connection runs on the disk IO executor so the socket work stays off the main
            // thread, and its exceptions are only printed.
            AppExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        IMClient.connectSSL();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        // Market info and chat hot words need no session id, so they are requested on both the
        // login and the stored-session path.
        loadMarketInfo();

        fetchChatHotWords();
    }

    /**
     * Scans dollTypes comparing the type number as a string, so the last match wins and an unknown
     * type or an empty list falls back to page 0; e.g. types "3","7","9" with dollType 7 give
     * index 1. The page change is posted to the ViewPager so it runs after any pending adapter or
     * layout update.
     */
    public void gotoIndexPager(int dollType) {
        int index = 0;
        if (dollTypes != null && dollTypes.size() > 0) {
            for (int i = 0; i < dollTypes.size(); i++) {
                if (TextUtils.equals(String.valueOf(dollType), dollTypes.get(i).getDollType())) {
                    index = i;
                }
            }
        }
        int finalIndex = index;
        vp.post(() -> showPage(finalIndex));
    }

    private void showPage(int index) {
        vp.setCurrentItem(index);
    }


    /**
     * Only pushes the header below the status bar by setting its top margin to the status-bar
     * height; the cast requires rlHead to sit inside a ConstraintLayout.
     */
    private void initPresenter() {
        int statusBarHeight = APPUtils.getStatusBarHeight();

        ConstraintLayout.LayoutParams params
                = (ConstraintLayout.LayoutParams) rlHead.getLayoutParams();
        params.topMargin = statusBarHeight;
        rlHead.setLayoutParams(params);
    }

    private void initTabs() {
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());

        // Keeps up to two pages on each side of the current one alive, so nearby tabs do not
        // reload when swiped.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(pagerAdapter);

        CommonNavigator navigator = new CommonNavigator(getContext());
        // With adjust mode off the titles keep their own widths and scroll sideways instead of
        // being squeezed to fit the screen width.
        navigator.setAdjustMode(false);

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dollTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // getCount already limits index to dollTypes.size(), so the modulo keeps the same
                // index; with an empty list getCount is 0.
                final DollTypeItemInfo info = dollTypes.get(index % dollTypes.size());
                TabTitleView view = new TabTitleView(context, R.layout.tab_top_main, index);

                view.getTextView().setText(info.getTypeName());

                // Title colours are ARGB ints: dark grey when idle and orange when selected.
                view.setNormalColor(0xff333333);
                view.setSelectedColor(0xffff5e00);

                view.setOnClickListener(view1 -> {
                    vp.setCurrentItem(index);
                });

                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15dp width set below rather than the
                // width of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(MainFragment.this.getResources().getColor(R.color.c_FF5E00));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 14));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 5));
                return linePagerIndicator;
            }

        });

        indicator.setNavigator(navigator);
        // Keeps the indicator's scroll position and selected tab in step with the ViewPager in
        // both directions.
        ViewPagerHelper.bind(indicator, vp);
    }

    /**
     * Keeps the hot-word list in ACache as a JSON array under "chat_hot_word"; a null entity, null
     * data or an empty list stores an empty string, so readers find no words rather than an older
     * list.
     */
    private void fetchChatHotWords() {
        App.gamehallRetrofit.create(MainContract.MainApi.class).getChatHotWords().enqueue(new Tcallback<BaseEntity<List<String>>>() {
            @Override
            public void onCallback(BaseEntity<List<String>> baseEntity, int code) {
                if (baseEntity != null && baseEntity.data != null && !baseEntity.data.isEmpty()) {

                    ACache.get(App.mContext).put("chat_hot_word", JSON.toJSONString(baseEntity.data));

                } else {
                    ACache.get(App.mContext).put("chat_hot_word", "");
                }
            }
        });
    }

    /**
     * Fetches the region list only when no region version is cached or the cached one differs from
     * the account's region_version, e.g. cached "5" and account "6"; otherwise CityPicker.citys is
     * rebuilt from the cached JSON. If the response has no version, none is cached, so the next
     * call fetches again.
     */
    public void handleAddress() {
        if (TextUtils.isEmpty(ACache.get(App.mContext).getAsString("region_version")) || !TextUtils.equals(App.myAccount.data.region_version, ACache.get(App.mContext).getAsString("region_version"))) {
            App.retrofit.create(DollService.class).region(App.myAccount.data.sid).enqueue(new Callback<City>() {
                @Override
                public void onResponse(Call<City> call, Response<City> response) {
                    if (response == null || response.body() == null)
                        return;
                    // Only a 200 response replaces CityPicker.citys and the cache; other codes and
                    // failures leave both as they were.
                    if (response.body().code == 200) {
                        CityPicker.citys = response.body();
                        if (CityPicker.citys != null) {
                            if (!TextUtils.isEmpty(CityPicker.citys.data.version))
                                ACache.get(App.mContext).put("region_version", CityPicker.citys.data.version);
                            ACache.get(App.mContext).put("citys", new Gson().toJson(CityPicker.citys));
                        }
                    }

                }

                @Override
                public void onFailure(Call<City> call, Throwable t) {
                    System.out.println("throw:" + t.getMessage());
                }
            });
        } else {
            CityPicker.citys = new Gson().fromJson(ACache.get(App.mContext).getAsString("citys"), City.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for the ChanelIq and Integer handlers below; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    public void refresh() {
        // Asks the presenter for the doll types; the result comes back through showWaWaType.
        mPresenter.requestDollTypes();
    }

    /**
     * Caches fragments by position so getItem returns the same instance on every call. Position 0
     * is always a MainWawaFragment and every other position a SubMainFragment that also receives
     * its position. Because the cache is keyed by position, a cached page keeps the doll type it
     * was created with after dollTypes changes.
     */
    private class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (null == fragment) {
                // Falls back to an empty DollTypeItemInfo when the list is empty instead of
                // indexing into it.
                DollTypeItemInfo info = dollTypes.isEmpty() ? new DollTypeItemInfo() : dollTypes.get(position);
                if (position == 0) {
                    fragment = MainWawaFragment.newInstance(info.getDollType());
                } else {
                    fragment = SubMainFragment.newInstance(info.getDollType(), position);
                }
                fragmentCache.put(position, fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return dollTypes.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Page 0 is never passed to the superclass, so the first page stays attached while
            // others are removed as they leave the offscreen range.
            if (position != 0) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged from updateDollTypes
            // re-evaluate all pages instead of keeping their old positions.
            return POSITION_NONE;
        }
    }

    /**
     * Returns null for any position outside the current list, including every position while the
     * list is empty.
     */
    public DollTypeItemInfo getDollType(int pos) {
        if (pos >= 0 && pos < dollTypes.size()) {
            return dollTypes.get(pos);
        } else {
            return null;
        }
    }

    private Handler mainHandler = new Handler();

    /**
     * Accounts for which isVipx is true and that have not signed and not seen today's dialog get
     * SignFragment; every other account goes straight to showActivityDialog. The daily key joins
     * "activity_dialog", the user id and the formatted date, and showSignReward and
     * showNewSignReward set it to true.
     */
    private void showSignOrActivity() {
        if (App.myAccount.data.isVipx()) {
            String date = TransitionTime.formartTime(System.currentTimeMillis());
            boolean hasDialogShow = (boolean) SPUtils.get(App.mContext, "activity_dialog" + App.myAccount.data.user_id + date, false);
            if (!hasDialogShow && !TextUtils.equals(App.myAccount.data.isSign, "1")) {
                LogService.writeLog(getContext(),"请求登录奖励getLoginSignInfo");
                // When the fragment is not yet attached, the sign dialog is retried once after one
                // second and dropped if it is still not attached.
                if (!isAdded()) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            SignFragment.newInstance().showAllowingLoss(getChildFragmentManager(), "sign");
                        }
                    }, 1000);
                } else {
                    SignFragment.newInstance().showAllowingLoss(getChildFragmentManager(), "sign");
                }
            } else {
                showActivityDialog();
            }
        } else {
            showActivityDialog();
        }
    }

    /**
     * Runs the popup steps; onDestroy clears it so no delayed popup fires after the fragment is
     * gone.
     */
    private Handler dialogHandler = new Handler();

    /**
     * Charge-window entries followed by activity entries from the last main-activities response;
     * cleared before each refill.
     */
    private List<ActInfo> chargeActivities = new ArrayList<>();

    /**
     * Purchasable products from each main-activities response, appended on every response;
     * showPopupTask matches popups against them by product id.
     */
    private List<PurchaseEntity> purchaseItems = new ArrayList<>();

    /**
     * Index of the last entry in popActInfos; reaching it ends the purchase-popup loop.
     */
    private int lastPopIndex = 0;

    private static final String POSITION_FIRST = "first";
    private static final String POSITION_HOME = "home";

    /**
     * Sorts charge activities into popups and home entries once per fragment, skipping accounts
     * whose last_login_time is 0. For each entry it reads the last show time stored under user_id
     * plus activity id and lets TransitionTime.needShowAct decide from the frequency. Due "first"
     * entries go to popActInfos and store the new time, due "home" entries go to myInfoList
     * without storing it, and entries that are not due store the current time. With two due
     * "first" entries lastPopIndex becomes 1 and the popup task starts.
     */
    public void showActivityDialog() {
        if (activityDialogShown) {
            return;
        }
        if (App.myAccount != null && App.myAccount.data != null && App.myAccount.data.last_login_time == 0) {
            return;
        }
        if (chargeActivities != null && !chargeActivities.isEmpty()) {
            activityDialogShown = true;
            for (ActInfo info : chargeActivities) {
                String lastTime = (String) SPUtils.get(App.mContext, App.myAccount.data.user_id + info.getId(), "");
                String frequency = info.getFrequency();
                // Current time in seconds as a string; it is what gets persisted as the last show
                // time below.
                info.setLastTime(System.currentTimeMillis() / 1000 + "");
                boolean isShow = TransitionTime.needShowAct(lastTime, frequency, 0);
                if (isShow) {
                    if (TextUtils.equals(info.getPosition(), POSITION_FIRST)) {
                        popActInfos.add(info);
                        String imgTime = info.getLastTime();
                        SPUtils.put(App.mContext, App.myAccount.data.user_id + info.getId(), imgTime);
                    } else if (TextUtils.equals(info.getPosition(), POSITION_HOME)) {
                        myInfoList.add(info);
                    }
                } else {
                    String imgTime = info.getLastTime();
                    SPUtils.put(App.mContext, App.myAccount.data.user_id + info.getId(), imgTime);
                }
            }

            if (popActInfos != null && popActInfos.size() > 0) {
                lastPopIndex = popActInfos.size() - 1;
                dialogHandler.post(showPopupTask);
            } else {
                showHomeShare(shareInfos);
                requestSignNotice();
            }
        } else {
            showHomeShare(shareInfos);
            requestSignNotice();
        }
    }

    /**
     * Shows the popup at popIndex. When it matches a purchase product and has pop_type 2 it gets a
     * BuyPurchaseDialog whose dismissal either advances popIndex after 500 ms or, at the last
     * index, ends the chain. Otherwise one pager dialog shows every entry whose pop_type is not 2,
     * and its close ends the chain.
     */
    private Runnable showPopupTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || popActInfos == null) {
                return;
            }
            // Stops once popIndex has passed the end of the list, e.g. after the last purchase
            // dialog or a list cleared by a new response.
            if (popActInfos.size() <= popIndex) {
                return;
            }
            ActInfo actInfo = popActInfos.get(popIndex);
            boolean jump = false;

            // Breaks on the first product whose id equals amount_price_id, so jump is true exactly
            // when some product matched.
            for (PurchaseEntity purchaseItem : purchaseItems) {
                if (TextUtils.equals(purchaseItem.getProductId(), actInfo.amount_price_id)) {
                    int chargeType = purchaseItem.getChargeType();
                    // Fills goodsType from the product's charge type only when the server sent
                    // none.
                    if (TextUtils.isEmpty(actInfo.goodsType)) {
                        actInfo.goodsType = DateUtils.getGoodsType(chargeType);
                    }
                    jump = true;
                    break;
                } else {
                    jump = false;
                }
            }

            if (jump && actInfo.pop_type == 2) {
                BuyPurchaseDialog dialog = BuyPurchaseDialog.newInstance(actInfo);
                dialog.setOnDismissListening(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialoginterface) {
                        if (popIndex >= lastPopIndex) {
                            dialogHandler.removeCallbacks(showPopupTask);
                            showHomeShare(shareInfos);
                            requestSignNotice();
                        } else {
                            popIndex++;
                            dialogHandler.postDelayed(showPopupTask, 500);
                        }
                    }
                });
                dialog.showAllowingLoss(getChildFragmentManager(), "buyPurchaseDialog");
            } else {
                List<ActInfo> actInfoList = new ArrayList<>();
                if (popActInfos != null && popActInfos.size() > 0) {
                    for (int i = 0; i < popActInfos.size(); i++) {
                        if (popActInfos.get(i).pop_type != 2) {
                            actInfoList.add(popActInfos.get(i));
                        }
                    }
                }
                HomeActivityPagerDialog dialog = HomeActivityPagerDialog.newInstance(actInfoList);
                dialog.setOnDialogClickListener(new IDialogClickListener() {
                    @Override
                    public void onDialogClick(int which, DialogFragment dialog) {
                        // A value of -1 is handled as the close action: it ends the chain and sets
                        // popIndex to lastPopIndex so no further purchase popups run.
                        if (which == -1) {
                            dialog.dismiss();
                            dialogHandler.removeCallbacks(showPopupTask);
                            showHomeShare(shareInfos);
                            requestSignNotice();
                            popIndex = lastPopIndex;
                        }
                    }
                });
                dialog.showAllowingLoss(getChildFragmentManager(), "activity_dialog");
            }
        }
    };

    boolean loginInProgress;

    /**
     * Used for the delayed sign dialog retry and the delayed update dialog; onDestroy clears it.
     */
    Handler delayHandler = new Handler();

    /**
     * QuietLoginRunner.lock keeps two quiet logins from running at once. It is set here and
     * cleared when a response or a failure arrives. The IM link is dropped first and reconnected only after a
     * successful login.
     */
    private void quietLogin() {
        if (QuietLoginRunner.lock) {
            return;
        }
        QuietLoginRunner.lock = true;

        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IMClient.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loginInProgress = true;

        // The login request is the form built by toMap from a freshly created LoginBean.
        LoginBean bean = new LoginBean();

        try {

            App.retrofit.create(AccountApi.class).login(bean.toMap()).enqueue(new Callback<Account>() {
                @Override
                public void onResponse(Call<Account> call, Response<Account> response) {
                    LogUtils.info(response.toString());
                    if (response != null && response.body() != null) {
                        // On success the new account replaces App.myAccount before afterLogin,
                        // because every follow-up request reads its sid and user_id.
                        if (response.body().getCode() == 200) {
                            App.myAccount = null;
                            App.myAccount = response.body();

                            afterLogin();

                            if (!EventBus.getDefault().isRegistered(eventSubscriber)) {
                                EventBus.getDefault().registerSticky(eventSubscriber);
                            }

                            // Announces the completed login on EventBus as the integer 2023; this
                            // fragment's own Integer handler ignores that value.
                            EventBus.getDefault().post(2023);

                            LogService.start(getContext());

                            AppExecutors.diskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Saves the account JSON under "save_my_account_data" and
                                    // reconnects IM on the disk IO thread, the reconnect the
                                    // comment above refers to.
                                    SPUtils.put(App.mContext, "save_my_account_data", JSON.toJSONString(App.myAccount));
                                    try {
                                        IMClient.connectSSL();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else if (response.body().code == 1400 || response.body().code == 1401) {
                            App.myAccount = response.body();
                            BanDialog.newInstance().showAllowingLoss(getChildFragmentManager(), null);
                        } else {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    }
                    // A response with a null body clears the lock without a toast.
                    QuietLoginRunner.lock = false;
                }

                @Override
                public void onFailure(Call<Account> call, Throwable t) {
                    QuietLoginRunner.lock = false;
                    ToastUtil.showToast(App.mContext, "登录失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Game-restore record for the current user, read from the database on the disk IO thread and
     * used again inside the enterRoom callback.
     */
    GameRestore gameRestore = null;

    /**
     * Runs on the disk IO executor. With no saved game the popup chain starts; otherwise the saved
     * room is entered to see whether the game can be resumed.
     */
    private void checkGameRestore() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    gameRestore = AppDatabase.getInstance(getActivity()).gameRestoreDao().get(App.myAccount.data.user_id);
                }
                if (gameRestore == null) {
                    requestMainActivities();
                } else {
                    App.retrofit.create(WaWaLiveContract.WaWaApi.class).enterRoom(App.myAccount.data.sid, gameRestore.getRoom(), App.curVersion).enqueue(new Tcallback<BaseEntity<EnterRoomBaseInfo>>() {

                        @Override
                        public void onCallback(BaseEntity<EnterRoomBaseInfo> baseEntity, int code) {
                            // A non-positive code or a record past its restore time abandons the
                            // restore and starts the popups instead.
                            if (code <= 0 || APPUtils.overRestoreTime(gameRestore)) {
                                requestMainActivities();
                                return;
                            }
                            boolean isMine = false;
                            EnterRoomBaseInfo.EnterRoom enterRoom = baseEntity.data.getRoom();
                            // A room whose flow is not "0" and whose status is "1" is held by
                            // someone; if that is another user the popups start, and if it is this
                            // user the dialog opens with isMine true. Any other room state opens
                            // the dialog with isMine false.
                            if (!"0".equals(enterRoom.flow) && "1".equals(enterRoom.getStatus())) {
                                if (!App.myAccount.data.user_id.equals(enterRoom.getUsername())) {
                                    requestMainActivities();
                                    return;
                                } else {
                                    isMine = true;
                                }
                            }

                            GameRestoreDialog.newInstance(gameRestore, isMine).show(getChildFragmentManager(), null);
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // super reports the failure as onCallback(null, -1), which requests the popups.
                            super.onFailure(call, t);
                        }
                    });
                }
            }
        });

    }

    /**
     * Needs App.myAccount.data to be filled. It requests doll types, loads sensitive words, binds
     * the push service to the user id, asks HomeActivity for its floating URL, refreshes regions,
     * starts the invitation chain (which also refreshes the balance) and finally checks for a game
     * to restore, which starts the popup chain.
     */
    private void afterLogin() {
        refresh();
        loadSensitiveWords();

        XGPushManager.bindAccount(getContext(), App.myAccount.data.user_id);

        if (mAttachedActivity instanceof HomeActivity) {
            ((HomeActivity) mAttachedActivity).reqFloatingUrl();
        }

        handleAddress();

        requestInviteSwitch();

        // Only exceptions thrown while scheduling the check are caught here; the check itself runs
        // later on the executor.
        try {
            checkGameRestore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the switch on HomeActivity, where showRedPacket reads it for the invitation page, and
     * passes its act_id on to loadInviteQrCode. A failure or a non-200 code skips the QR code
     * request and the balance refresh chained after it.
     */
    private void requestInviteSwitch() {
        App.retrofit.create(InvitationContract.InvitationApi.class).getInvitationSwitch(App.myAccount.data.sid, "android", App.curVersion).enqueue(new Callback<InvitationSwitch>() {
            @Override
            public void onResponse(Call<InvitationSwitch> call, Response<InvitationSwitch> response) {
                if (getActivity() == null || response == null || response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    InvitationSwitch invitationSwitch = response.body();

                    ((HomeActivity) getActivity()).invitationSwitch = invitationSwitch;

                    String act_id = invitationSwitch.data.act_id;

                    loadInviteQrCode(act_id);
                }
            }

            @Override
            public void onFailure(Call<InvitationSwitch> call, Throwable t) {
            }
        });
    }

    /**
     * Stores the invite code under "ivt_cd_" plus the user id. The picture URL P is saved per user
     * as P&from_type=android, and under "ivt_qrcd" with &act_id=X appended when act_id X is not
     * empty; a separate URL gets the same from_type suffix. The balance refresh is enqueued at
     * once rather than after this response.
     */
    private void loadInviteQrCode(String act_id) {
        App.retrofit.create(InvitationContract.InvitationApi.class).getQrCode(App.myAccount.data.sid, getString(R.string.my_app_name), "1")
                .enqueue(new NetCallback<>(new ResponseCallback<QRCodeBaseInfo>() {
                    @Override
                    public void onCallback(QRCodeBaseInfo t, int id) {
                        if (t == null || t.getData() == null) {
                            return;
                        }
                        SPUtils.put(App.app, "ivt_cd_" + App.myAccount.data.user_id, t.getData().getInviteCode());
                        if (!TextUtils.isEmpty(t.getData().getInvitePicture())) {
                            String url = t.getData().getInvitePicture() + "&from_type=android";
                            SPUtils.put(App.app, "invite_qrCode_local_" + App.myAccount.data.user_id, url);
                            if (!TextUtils.isEmpty(act_id)) {
                                url += "&act_id=" + act_id;
                            }
                            SPUtils.put(App.app, "ivt_qrcd", url);
                        }

                        if (!TextUtils.isEmpty(t.getData().getWorldCupUrl())) {
                            SPUtils.put(App.app, "inviteqrcode_noid", t.getData().getWorldCupUrl() + "&from_type=android");
                        }
                    }
                }));

        refreshBalance(true);
    }

    /**
     * Clears all three handlers so delayed popups, the sign retry and the update dialog cannot run
     * on a destroyed fragment, then unregisters both EventBus subscribers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IMClient.disconnect();
        dialogHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        isRefresh = false;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(eventSubscriber);
    }


    /**
     * Handles only event 1008. The sticky copy is removed so the next registration does not
     * receive it again.
     */
    // EventBus calls the subscriber by reflection, so its class must be public.
    private Object eventSubscriber = new StickySubscriber();

    /**
     * The update dialog appears three seconds later only when APPUtils.needUpdate accepts the
     * newest version and the user has not set pass_update. Separately, a newest version different
     * from the stored "latest_ver" (e.g. stored "2.0", incoming "2.1") overwrites the stored
     * version, download address and intro and sets versionDot to true.
     */
    public class StickySubscriber {
        public void onEventMainThread(MsgEvent msgEvent) {
            if (msgEvent.what != MyConstants.EVENT_APP_UPDATE) {
                return;
            }
            EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE));

            Version version = (Version) msgEvent.obj;
            // The cast assumes msgEvent.obj is a Version; an empty newestVersion ends handling
            // before either update step.
            if (TextUtils.isEmpty(version.newestVersion)) return;

            String localVer = (String) SPUtils.get(App.mContext, "latest_ver", "");
            Boolean pass_update = (Boolean) SPUtils.get(App.mContext, "pass_update", false);

            if (APPUtils.needUpdate(version.newestVersion) && !pass_update) {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UpdateDialog.newInstance(version).showAllowingLoss(getFragmentManager(), null);
                    }
                }, 3000);

            }
            if (!version.newestVersion.equals(localVer)) {
                SPUtils.put(App.mContext, "latest_ver", version.newestVersion);
                SPUtils.put(App.mContext, "apk_url", version.downloadAddr);
                SPUtils.put(App.mContext, "alwefjinfo", version.verIntro);
                SPUtils.put(App.mContext, "versionDot", true);
            }
        }
    }

    /**
     * Closes the login-award dialog before continuing the popup chain; posted two seconds after
     * sign results so the reward animation stays visible first.
     */
    private Runnable showActivityDialogTask = new Runnable() {
        @Override
        public void run() {
            if (signDialog != null) {
                signDialog.dismissDialog();
            }
            showActivityDialog();
        }
    };

    /**
     * Codes 302 and 304 are forwarded as an ErrorCode event and 24001 continues to the activity
     * popups, while any other error code ends the chain here. On success an empty sign list or
     * hasSign "0" also goes straight to the activity popups.
     */
    public void showNewLoginSignInfo(BaseEntity<NewLoginSignBean> entity) {
        if (entity == null) {
            return;
        }
        if (entity.code != 200) {
            switch (entity.code) {
                case 302:
                case 304:
                    EventBus.getDefault().post(new ErrorCode(entity.code));
                    break;
                case 24001:
                    showActivityDialog();
                    break;
                default:
                    break;
            }
        } else {
            if (entity.data == null) {
                return;
            }

            List<NewLoginSignInfo> signListInfos = entity.data.getSignList();
            if (signListInfos == null || signListInfos.isEmpty()) {
                showActivityDialog();
                return;
            }

            if (TextUtils.equals(entity.data.hasSign, "0")) {
                showActivityDialog();
                return;
            }

            // Close continues with the activity popups; the sign button signs in SignFragment,
            // whose end (3030) continues them.
            signDialog = DialogUtils.showNewLoginAwardDialog(getActivity(), entity.data, (dialog, which) -> {
                dialog.dismissDialog();
                if (which == 0) showActivityDialog();
                else SignFragment.newInstance().showAllowingLoss(getChildFragmentManager(), "sign");
            });
        }
    }

    /**
     * Marks today's sign dialog as seen first, so showSignOrActivity will not offer signing again
     * today even if the request failed. An error re-enables the sign button; success plays the two
     * frame animations, tags the sign button true and stores the new total balance. A VIP amount
     * that parses above zero, e.g. "5", gives the VIP toast with both amounts, and "0" or an empty
     * value gives the plain one. Unless the data is null, the chain continues two seconds later.
     */
    public void showSignReward(BaseEntity<LoginSignInfo> entity) {
        String date = TransitionTime.formartTime(System.currentTimeMillis());
        SPUtils.put(App.mContext, "activity_dialog" + App.myAccount.data.user_id + date, true);

        if (entity != null) {
            if (entity.code != 200) {
                switch (entity.code) {
                    case 302:
                    case 304:
                        EventBus.getDefault().post(new ErrorCode(entity.code));
                        break;
                }
                if (signDialog != null) signDialog.getView(R.id.tv_sign).setEnabled(true);
            } else {
                LoginSignInfo info = entity.data;
                if (info == null) return;

                String amount = info.getLebei();
                String vipAmount = info.getVipLebei();

                if (signDialog != null && signDialog.isShowing()) {
                    TextView tvSign = (TextView) signDialog.getView(R.id.tv_sign);
                    ImageView pbGuang = (ImageView) signDialog.getView(R.id.iv_anim_guang);
                    ImageView igCatch = (ImageView) signDialog.getView(R.id.iv_catch);

                    // The casts below require both drawables to be frame-animation resources, or
                    // they throw ClassCastException.
                    igCatch.setImageResource(R.drawable.catch_success);
                    ((AnimationDrawable) igCatch.getDrawable()).start();

                    pbGuang.setImageResource(R.drawable.pb_shanguang);
                    ((AnimationDrawable) pbGuang.getDrawable()).start();

                    ((TextView) signDialog.getView(R.id.iv_qiandao_title)).setText("签到成功");
                    tvSign.setTag(true);
                    App.myAccount.data.amount = info.getTotalLebei();
                }

                if (!TextUtils.isEmpty(info.getVipLebei()) && Integer.parseInt(info.getVipLebei()) > 0) {
                    RewardToast.showVipReward(App.mContext, amount, vipAmount, 3000);
                } else {
                    RewardToast.showReward(App.mContext, amount, 3000);
                }

            }
        }
        dialogHandler.postDelayed(showActivityDialogTask, 2000);
    }

    /**
     * Marks today's sign dialog as seen like showSignReward. An error continues the popup chain
     * after two seconds, while success only closes the award dialog and does not continue the
     * chain from here.
     */
    public void showNewSignReward(BaseEntity<SignCompleteInfo> entity) {
        String date = TransitionTime.formartTime(System.currentTimeMillis());
        SPUtils.put(App.mContext, "activity_dialog" + App.myAccount.data.user_id + date, true);

        if (entity != null) {
            if (entity.code != 200) {
                switch (entity.code) {
                    case 302:
                    case 304:
                        EventBus.getDefault().post(new ErrorCode(entity.code));
                        break;
                }
                dialogHandler.postDelayed(showActivityDialogTask, 2000);
            } else {

                if (signDialog != null) {
                    signDialog.dismissDialog();
                }

                SignCompleteInfo data = entity.data;
                if (data == null) {
                    return;
                }
            }
        }
    }

    public void showBanner(BaseEntity<BannerBaseInfo> t, int id) {

    }

    public void showThematicData(List<ThematicItemEntity> t) {

    }

    public void showWaWaData(BaseEntity<MainBaseDolls> t, int id) {

    }

    /**
     * A 200 result starts the drop animation and, with data, rebuilds the tabs and caches the list
     * as JSON under "main_wawa_type", which initData reads on an offline start. Non-200 results
     * leave the tabs unchanged, and every non-null result clears both refresh flags.
     */
    @Override
    public void showWaWaType(BaseEntity<DollTypeInfo> t, int id) {
        if (t != null) {
            if (t.code == 200) {
                if (homeActivity != null) {
                    homeActivity.runDropAniamtion();
                }

                if (t.data != null) {
                    List<DollTypeItemInfo> typeItemInfos = t.data.getDollTypes();

                    updateDollTypes(typeItemInfos);

                    if (pendingWawaRefresh) {
                        // getItem returns the cached page at the current position, and the cast
                        // needs it to be the MainWawaFragment created for position 0.
                        MainWawaFragment wp = (MainWawaFragment) pagerAdapter.getItem(vp.getCurrentItem());
                        wp.initPresenter();
                    }

                    AppExecutors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            ACache.get(App.mContext).put("main_wawa_type", JSON.toJSONString(typeItemInfos));
                        }
                    });
                }
            }
            isRefresh = false;
            pendingWawaRefresh = false;
        } else {
            isRefresh = false;
        }
    }

    /**
     * Clears and refills the shared list in place rather than swapping it, then notifies the
     * adapter and the tab navigator so both re-read the new count and titles.
     */
    private void updateDollTypes(List<DollTypeItemInfo> typeItemInfos) {
        dollTypes.clear();
        dollTypes.addAll(typeItemInfos);
        pagerAdapter.notifyDataSetChanged();
        indicator.getNavigator().notifyDataSetChanged();

        // On OPPO devices with at least two tabs it selects page 1 and then page 0 in two separate
        // posts, so the second page is built and the first page ends up selected.
        if (APPUtils.isOPPO() && dollTypes.size() >= 2) {
            vp.post(new Runnable() {
                @Override
                public void run() {
                    vp.setCurrentItem(1);
                    vp.post(new Runnable() {
                        @Override
                        public void run() {
                            vp.setCurrentItem(0);
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives the result of openRedPacket, sent when the red-packet dialog reports choice 1.
     * Success shows the opened layout with the returned amount text and waits for the user's next
     * choice; any other code closes the dialog and continues to the sign or activity step.
     */
    @Override
    public void showOpenRedPacket(BaseEntity<String> entity) {
        if (entity.code == 200) {
            redPacketDialog.getView(R.id.rl_unOpen).setVisibility(View.INVISIBLE);
            redPacketDialog.getView(R.id.rl_open).setVisibility(View.VISIBLE);
            ((TextView) redPacketDialog.getView(R.id.tv_money)).setText(entity.data);
        } else {
            if (redPacketDialog != null) {
                redPacketDialog.dismissDialog();
            }
            showSignOrActivity();
        }
    }

    public void onEventMainThread(ChanelIq chanelIq) {
        // Stores the IM channel id in the static channelId for other screens to read.
        channelId = chanelIq.channelId;
    }

    public void onEventMainThread(Integer status) {
        // Only 3030 continues the activity popups; other integers, including 2023 from quietLogin,
        // are ignored.
        if (status == 3030) {
            showActivityDialog();
        }
    }

    public static String channelId = null;

    // 读本地内置的敏感词库
    private void loadLocalSensitiveWords() {
        AssetManager am = App.mContext.getAssets();
        StringBuffer buffer = new StringBuffer();
        InputStream is = null;

        try {
            is = am.open("senstiveword.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String word = buffer.append(br.readLine()).toString();
            ACache.get(App.mContext).put("save_sensitive_world", word);
            String[] genderArray = word.split(",");
            Set<String> genderSet = new HashSet<>(Arrays.asList(genderArray));
            SensitiveWordsUtils.init(genderSet);
            LogService.writeLog(App.mContext, "读取本地敏感词成功");

        } catch (Exception e) {
            LogService.writeLog(App.mContext, "解析敏感词文件失败 " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 加载敏感词库
    private void loadSensitiveWords() {
        String localVersion = (String) SPUtils.get(App.mContext, "sensitive_words_version", "");
        if (localVersion.length() > 0 && localVersion.equals(App.myAccount.data.stWordVersion)) {
            LogUtils.debug("敏感词版本号一致");
            String word = ACache.get(App.mContext).getAsString("save_sensitive_world");
            if (!TextUtils.isEmpty(word)) {
                LogUtils.debug("敏感词版本号一致,存有敏感词库,开始解析...");
                String[] genderArray = word.split(",");
                Set<String> genderSet = new HashSet<>(Arrays.asList(genderArray));
                SensitiveWordsUtils.init(genderSet);
            } else {
                loadLocalSensitiveWords();
            }
            return;
        }
        App.retrofit.create(MainContract.MainApi.class).getSensitiveWords(App.curVersion).enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> baseEntity, int code) {
                if (code > 0) {
                    if (!TextUtils.isEmpty(App.myAccount.data.stWordVersion)) {
                        SPUtils.put(App.mContext, "sensitive_words_version", App.myAccount.data.stWordVersion);
                    }
                    if (!TextUtils.isEmpty(baseEntity.data)) {
                        AppExecutors.diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                String word = new String(DecodeUtils.decode(baseEntity.data));
                                ACache.get(App.mContext).put("save_sensitive_world", word);
                                String[] genderArray = word.split(",");
                                Set<String> genderSet = new HashSet<>(Arrays.asList(genderArray));
                                SensitiveWordsUtils.init(genderSet);
                            }
                        });
                    } else {
                        loadLocalSensitiveWords();
                    }
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Runs 500 ms later through dialogHandler and sends the last request time stored for this
     * user, defaulting to "0"; a response with data replaces it with the current time in seconds.
     * It refills the activity lists and then picks one entry point into the popup chain: red
     * packets first, then the free invitation, else the sign or activity step.
     */
    private void requestMainActivities() {
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String main_wwj_act_request_time = (String) SPUtils.get(App.mContext, "main_wwj_act_request_time" + App.myAccount.data.user_id, "0");
                App.gamehallRetrofit.create(MyInfoApi.class).getMainActivities(App.myAccount.data.sid, App.curVersion, App.platForm, App.downLoadUrl, main_wwj_act_request_time)
                        .enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<MainActBaseInfo>>() {

                            @Override
                            public void onCallback(BaseEntity<MainActBaseInfo> baseEntity, int id) {
                                if (baseEntity != null) {
                                    if (baseEntity.code == 200) {
                                        MainActBaseInfo baseInfo = baseEntity.data;
                                        if (baseInfo != null) {
                                            SPUtils.put(App.mContext, "main_wwj_act_request_time" + App.myAccount.data.user_id, System.currentTimeMillis() / 1000 + "");

                                            // parseInt throws if hasnew is not a whole number; a
                                            // positive value posts the sticky integer 1010 for
                                            // other subscribers.
                                            int hasnew = Integer.parseInt(baseInfo.getHasnew());
                                            if (hasnew > 0) {
                                                EventBus.getDefault().postSticky(1010);
                                            }

                                            chargeActivities.clear();

                                            if (baseInfo.getPurchaseItems() != null && !baseInfo.getPurchaseItems().isEmpty()) {
                                                purchaseItems.addAll(baseInfo.getPurchaseItems());
                                            }

                                            if (baseInfo.getChargeWindow() != null && !baseInfo.getChargeWindow().isEmpty()) {
                                                chargeActivities.addAll(baseInfo.getChargeWindow());
                                            }

                                            if (baseInfo.getActivity() != null && !baseInfo.getActivity().isEmpty()) {
                                                chargeActivities.addAll(baseInfo.getActivity());
                                            }

                                            shareInfos = baseInfo.getShare();

                                            coupons = baseInfo.getCoupon();

                                            // Cleared on each response so showActivityDialog
                                            // builds these lists only from the new data.
                                            popActInfos.clear();
                                            myInfoList.clear();

                                            List<ActInfo> redPackets = baseInfo.getRedPacket();
                                            if (redPackets != null && !redPackets.isEmpty()) {
                                                showRedPacket(redPackets);
                                            } else {
                                                freeInvitation = baseInfo.getFreeInvitation();

                                                if (freeInvitation != null) {
                                                    showActivity_0();
                                                } else {
                                                    showSignOrActivity();
                                                }
                                            }
                                        }
                                    } else {
                                        // Error messages are shown only while attached, and code
                                        // 302 is never shown.
                                        if (getActivity() != null && baseEntity.code != 302) {
                                            ToastUtil.showToast(getActivity(), baseEntity.msg);
                                        }

                                    }
                                }
                            }
                        }));
            }
        }, 500);
    }

    /**
     * Uses only the first red packet and keeps its last show time under user_id, id and
     * "redPacket". When due, choice 0 closes and continues, choice 1 asks the presenter to open
     * it, and choice 2 closes, opens the invitation page when the switch has loaded and continues.
     * The new time is stored whether or not the dialog was due.
     */
    private void showRedPacket(List<ActInfo> redPackets) {
        ActInfo info = redPackets.get(0);
        String lastTime = (String) SPUtils.get(App.mContext, App.myAccount.data.user_id + info.getId() + "redPacket", "");
        String frequency = info.getFrequency();
        info.setLastTime(System.currentTimeMillis() / 1000 + "");
        if (TransitionTime.needShowAct(lastTime, frequency, 1)) {
            redPacketDialog = DialogUtils.showRedPacketDialog(getActivity(), info.getImage(), new DialogUtils.SelectListener() {
                @Override
                public void onSelected(EasyDialog dialog, int which) {

                    switch (which) {
                        case 0:
                            dialog.dismissDialog();
                            showSignOrActivity();

                            break;
                        case 1:
                            mPresenter.openRedPacket(App.myAccount.data.sid);
                            break;
                        case 2:
                            dialog.dismissDialog();
                            // The cast requires the host to be HomeActivity, where
                            // requestInviteSwitch stores the switch.
                            InvitationSwitch invitationSwitch = ((HomeActivity) getActivity()).invitationSwitch;
                            if (invitationSwitch != null) {
                                WebViewActivity.toWebView(getActivity(), invitationSwitch.data.url);
                            }
                            showSignOrActivity();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            showSignOrActivity();
        }
        String imgTime = info.getLastTime();
        SPUtils.put(App.mContext, App.myAccount.data.user_id + info.getId() + "redPacket", imgTime);
    }

    /**
     * Sends the notification-notice request only while TURN_SIGN_FIRST is empty, and sets it right
     * after enqueuing, so it runs at most once even when the request fails. With notifications
     * off, data 1 shows a prompt whose choice 1 calls getSignType, and any other data shows the
     * same prompt with choices that do nothing.
     */
    private void requestSignNotice() {
        String isTurnSign = (String) SPUtils.get(App.app, TURN_SIGN_FIRST, "");
        if (TextUtils.isEmpty(isTurnSign)) {
            App.retrofit.create(DollService.class).getSignNotice(App.myAccount.data.sid, 1).enqueue(new Callback<SignNoticeBean>() {
                @Override
                public void onResponse(Call<SignNoticeBean> call, Response<SignNoticeBean> response) {
                    if (response != null && response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (getActivity() != null) {
                                if (response.body().getData() == 1) {
                                    if (!NotificationUtils.isNotificationEnabled(getActivity())) {
                                        try {
                                            DialogUtils.showTurnOnNotifycationDialog(getActivity(), new DialogUtils.SelectListener() {
                                                @Override
                                                public void onSelected(EasyDialog dialog, int which) {
                                                    switch (which) {
                                                        case 0:
                                                            break;
                                                        case 1:
                                                            getSignType();
                                                            break;
                                                    }
                                                }
                                            });
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                } else {
                                    if (!NotificationUtils.isNotificationEnabled(getActivity())) {
                                        try {
                                            DialogUtils.showTurnOnNotifycationDialog(getActivity(), new DialogUtils.SelectListener() {
                                                @Override
                                                public void onSelected(EasyDialog dialog, int which) {
                                                }
                                            });
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else if (response.body().getCode() != 302) {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    } else {
                        ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.string_request_failed));
                    }
                }

                @Override
                public void onFailure(Call<SignNoticeBean> call, Throwable t) {
                    ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.string_request_failed));
                }
            });

        }

        // Written right after the request is enqueued rather than in its callback.
        SPUtils.put(App.app, TURN_SIGN_FIRST, "yes");//请求之后赋值
    }

    /**
     * Sends notice type 2 with the current session; the response is not used.
     */
    public static void getSignType() {
        App.retrofit.create(DollService.class).getSignNotice(App.myAccount.data.sid, 2).enqueue(new Callback<SignNoticeBean>() {
            @Override
            public void onResponse(Call<SignNoticeBean> call, Response<SignNoticeBean> response) {
            }

            @Override
            public void onFailure(Call<SignNoticeBean> call, Throwable t) {

            }
        });
    }

    /**
     * Uses only the first share entry, keyed by user_id, id and "share", and stores the new time
     * whether or not it was due. Selecting in the dialog opens NewInviteFriendActivity and logs
     * the analytics event when ENABLE_DATA_DOT is on. The coupon dialog is reached only when the
     * share list is null or empty.
     */
    private void showHomeShare(List<ActInfo> shareList) {
        if (shareList != null && !shareList.isEmpty()) {
            ActInfo info = shareList.get(0);

            String lastTime = (String) SPUtils.get(App.mContext, App.myAccount.data.user_id + info.getId() + "share", "");
            String frequency = info.getFrequency();
            info.setLastTime(System.currentTimeMillis() / 1000 + "");
            if (TransitionTime.needShowAct(lastTime, frequency, 1)) {
                DialogUtils.showHomeShareDialog(getActivity(), info.getSubtitle(), info.getTitle(), info.getBtn_text(), new DialogUtils.SelectListener() {
                    @Override
                    public void onSelected(EasyDialog dialog, int which) {
                        startActivity(new Intent(getActivity(), NewInviteFriendActivity.class));
                        dialog.toggleDialog();
                        if (AppConfig.ENABLE_DATA_DOT) {
                            MobclickAgent.onEvent(getContext(), "box_invite");
                        }
                    }
                });
            }
            String imgTime = info.getLastTime();
            SPUtils.put(App.mContext, App.myAccount.data.user_id + info.getId() + "share", imgTime);
        } else {
            showCouponDialog();
        }

    }

    /**
     * Requires freeInvitation to be non-null. req 0 and req 1 differ only in background image, and
     * any other req shows nothing and ends the chain. Choice 0 opens ACTIVITY_0 followed by the
     * flow value and continues, while choice 1 only continues.
     */
    public void showActivity_0() {
        if (freeInvitation.getReq() == 0) {
            DialogUtils.showBgImageOneBtnDialog(getContext(), R.drawable.hm_404_wawa_ku, freeInvitation.getMicVoice(), getString(R.string.activity_0_btn), new DialogUtils.SelectListener() {
                @Override
                public void onSelected(EasyDialog dialog, int which) {
                    if (which == 0) {
                        APPUtils.dealUrl(getActivity(), AppConfig.ACTIVITY_0 + freeInvitation.getFlow());
                        dialog.dismissDialog();
                        showSignOrActivity();
                    } else if (which == 1) {
                        dialog.dismissDialog();
                        showSignOrActivity();
                    }
                }
            });
        } else if (freeInvitation.getReq() == 1) {
            DialogUtils.showBgImageOneBtnDialog(getContext(), R.drawable.fenxiang_tanc_cg, freeInvitation.getMicVoice(), getString(R.string.activity_0_btn), new DialogUtils.SelectListener() {
                @Override
                public void onSelected(EasyDialog dialog, int which) {
                    if (which == 0) {
                        APPUtils.dealUrl(getActivity(), AppConfig.ACTIVITY_0 + freeInvitation.getFlow());
                        dialog.dismissDialog();
                        showSignOrActivity();
                    } else if (which == 1) {
                        dialog.dismissDialog();
                        showSignOrActivity();
                    }
                }
            });
        }
    }

    private void showCouponDialog() {
        if (coupons == null || coupons.isEmpty()) {
            return;
        }
        // Shows only the first coupon, through the fragment's own manager rather than the child
        // manager the other popups use.
        ExpireCouponDialog.newInstance(coupons.get(0)).showAllowingLoss(getFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageStart(getActivity().getLocalClassName());
        }
        // The first resume skips the request; later resumes, such as coming back from BuyActivity,
        // reload the balance.
        if (!firstResume) {
            refreshBalance(false);
        }
        firstResume = false;
    }

    /**
     * Only loadInviteQrCode passes true, which also stores invitingAwards under "InviteReward_"
     * plus the user id. A 200 response writes pointcard into App.myAccount.data.amount, shows it
     * formatted in the coin view and shows integral in the point view. Code 302 is silent, and
     * other codes or failures show a toast.
     */
    private void refreshBalance(boolean isRefreshLBPress) {
        APPUtils.checkAccount();

        BuyCoinContract.BuyCoinApi buyCoinApi = App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class);
        buyCoinApi.getMyLeBi(App.myAccount.data.sid).enqueue(new Callback<MyLeBiBean>() {
            @Override
            public void onResponse(Call<MyLeBiBean> call, Response<MyLeBiBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (isRefreshLBPress) {
                            SPUtils.put(App.mContext, "InviteReward_" + App.myAccount.data.user_id, String.valueOf(response.body().getData().getInvitingAwards()));
                        }
                        App.myAccount.data.amount = response.body().getData().getPointcard() + "";
                        String amountLb = DateUtils.formatAmount(App.myAccount.data.amount);

                        tvMyCoin.setText(amountLb);
                        tvMyPoint.setText(response.body().getData().integral + "");
                    } else if (response.body().getCode() != 302) {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<MyLeBiBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "请求失败");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
        }
    }

    /**
     * Only a 200 response sets the static marketInfo; codes other than 302 and null bodies show a
     * toast, and network failures are silent.
     */
    private void loadMarketInfo() {
        App.retrofit.create(MainContract.MainApi.class).getMarketInfo(App.curVersion, App.platForm).enqueue(new Callback<BaseEntity<MarketInfo>>() {
            @Override
            public void onResponse(Call<BaseEntity<MarketInfo>> call, Response<BaseEntity<MarketInfo>> response) {
                if (response != null && response.body() != null) {

                    if (response.body().code == 200) {
                        marketInfo = response.body().data;
                    } else if (response.body().code != 302) {
                        ToastUtil.showToast(getContext(), "请求失败");
                    }
                } else {
                    ToastUtil.showToast(getContext(), "请求失败");
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<MarketInfo>> call, Throwable t) {

            }
        });
    }

}
