/*
 * A home-screen fragment that shows a paged two-column grid of dolls under a header holding a
 * looping banner pager, a row of shortcut buttons and a scrolling marquee of recent catches. Most
 * loading starts from onRefresh, which onActivityCreated triggers on first display: it refreshes
 * the parent, fetches the buttons and then the month-card dot, resets the doll page to 1 and
 * fetches the banners. Load-more moves the page on. After each successful load, banners, buttons
 * and dolls are written to ACache, and they are read back only when the device is offline as the
 * view is built. The banner list holds wrap copies at both ends, and bannerCount keeps the real
 * count for the dots.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.BannerBaseInfo;
import com.talrera.bean.BannerInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CatchHistory;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.HomeIcon;
import com.talrera.bean.MainBaseDolls;
import com.talrera.bean.MainDolls;
import com.talrera.bean.MonthCadDotInfo;
import com.talrera.bean.WaWaListBaseData;
import com.talrera.bean.WaWaListInfo;
import com.talrera.bean.live.GameResultIq;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListContract;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppExecutors;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.SpaceItemDecoration;
import com.talrera.view.UPMarqueeView;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own listener for grid item clicks, load-more requests and pull-to-refresh, so
 * these callbacks all share the fragment's fields.
 */
public class MainWawaFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {


    @BindView(R.id.swipe)
    CusRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    /**
     * Sent with every getDolls request. It is set both in newInstance and from the arguments in
     * onCreate, so it is restored when the system re-creates the fragment without newInstance.
     */
    private String category;
    private MainAdapter adapter;
    private View headView;
    private ViewPager bannerPager;
    private LinearLayout dotGroup;
    private RecyclerView buttonRecycler;
    /**
     * After every load it is pointed at adapter.getData(), so an index from onItemClick reads the
     * same doll the grid shows.
     */
    private List<MainDolls> dollList = new ArrayList<>();
    /**
     * Set by the first doll response that has a body. Until then, refreshParentFragment does
     * nothing and checkEmptyView starts a refresh instead of showing the empty view.
     */
    private boolean hasLoaded;
    /**
     * The page is 1-based. loadNextPage raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int pageSize = 10;
    private int page = 1;
    private View emptyView;
    /**
     * Captured once in initViews. It decides whether setupBanner builds pages from the cached
     * banners or only rebuilds views for banners that are already loaded.
     */
    private boolean networkAvailable;
    /**
     * The list written to the "main_wwj" cache. It is emptied on refresh or on an empty first
     * page, and it grows by each deduplicated extra page.
     */
    private List<MainDolls> cachedDolls = new ArrayList<>();
    /**
     * With two or more real banners, it holds a copy of the last one at index 0 and a copy of the
     * first one at the end. For example, real A,B,C becomes C,A,B,C,A, while bannerCount stays 3.
     */
    private List<BannerInfo> banners = new ArrayList<>();
    /**
     * One page view for each entry of banners, at the same index. instantiateItem reads it by
     * position, so both lists must keep the same size.
     */
    private List<View> bannerViews = new ArrayList<>();
    private int bannerCount;
    private final int initialOffset = 0;
    private HomeButtonAdapter buttonAdapter;
    /**
     * Starts as the built-in defaults from fillHomeIcons or the cached buttons. It is used as the
     * first data of the button adapter and as the fallback when the server returns no icons.
     */
    private List<HomeIcon.Data> homeIcons = new ArrayList<>();

    /**
     * Also stores the category on the instance, so it is available before onCreate reads the
     * arguments.
     */
    public static MainWawaFragment newInstance(String category) {
        MainWawaFragment fragment = new MainWawaFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        fragment.category = category;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs the bound views, so it runs only after the base class has built the
        // view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The marquee views made in the async catch-history response read these fields, so they
        // must be set first.
        random = new Random();
        captionTexts = getResources().getStringArray(R.array.capture_information);
        // Must run before setNewData(dollList) and bindHeadViews, because offline it fills
        // dollList, banners and homeIcons, and its result picks the setupBanner branch.
        networkAvailable = loadCacheIfOffline();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new MainAdapter(getActivity(), R.layout.fr_shouye_wawa_item);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        // The dolls read from the cache offline, or shown before this view was made again.
        adapter.setNewData(dollList);
        adapter.setOnItemClickListener(this);
        // Inflated with the parent only for its layout params and not attached. It is set on the
        // adapter only when page 1 comes back empty, or when checkEmptyView finds no data.
        emptyView = getActivity().getLayoutInflater()
                .inflate(R.layout.ac_main_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Load-more is requested once the user scrolls to within 10 items of the end of the data.
        adapter.setPreLoadNumber(10);
        adapter.setLoadMoreView(new MainLoadMoreView());
        adapter.setEnableLoadMore(true);
        // The header scrolls with the grid as the adapter's first row. It must be inflated before
        // bindHeadViews looks up the banner, dots, buttons and marquee inside it.
        headView = getActivity().getLayoutInflater()
                .inflate(R.layout.layout_home_head, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headView);
        bindHeadViews();
    }

    private void bindHeadViews() {
        bannerPager = headView.findViewById(R.id.banner_viewPager);
        dotGroup = headView.findViewById(R.id.ll_guide_group);
        buttonRecycler = headView.findViewById(R.id.rv_button);
        marqueeView = headView.findViewById(R.id.upmarqueeview);
        setupBanner();
        setupHomeButtons();
        loadCatchHistory();
    }

    /**
     * Runs once per view creation from bindHeadViews, not on pull-to-refresh. A failed call is
     * ignored.
     */
    private void loadCatchHistory() {
        App.retrofit.create(MainContract.MainApi.class).getCatchHistory().enqueue(new Callback<CatchHistory>() {
            @Override
            public void onResponse(Call<CatchHistory> call, Response<CatchHistory> response) {
                try {
                    // Both lists are cleared only when the response has code 200, so a failure
                    // keeps the earlier history.
                    if (response != null && response.body() != null && response.body().code == 200) {
                        catchHistory.clear();
                        marqueeViews.clear();
                        if (response.body().data == null || response.body().data.isEmpty()) return;
                        catchHistory.addAll(response.body().data);
                        // createMarqueeView appends each view to marqueeViews, so marquee position
                        // i matches catchHistory index i.
                        for (CatchHistory.Data data : response.body().data) {
                            createMarqueeView(data);
                        }
                        marqueeView.setViews(marqueeViews);
                        marqueeView.setOnItemClickListener(new UPMarqueeView.OnMarqueeItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // The click position is checked against catchHistory because the
                                // marquee and the history list are filled separately.
                                if (catchHistory == null || catchHistory.isEmpty() || position >= catchHistory.size()) return;
                                CatchHistory.Data data = catchHistory.get(position);
                                WaWaListInfo waWaListInfo = new WaWaListInfo();
                                waWaListInfo.setRoomId(data.roomId);
                                waWaListInfo.setDollImage(data.icon);
                                // WaWaListInfo takes the doll id as a String, so the number is
                                // turned into text here.
                                waWaListInfo.setDollId(data.dollId + "");
                                WaWaLiveRoomActivity.start(getActivity(), waWaListInfo);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CatchHistory> call, Throwable t) {
            }
        });
    }

    /**
     * Five columns match the five default icons and the limit of five that loadHomeIcons applies
     * to server icons.
     */
    private void setupHomeButtons() {
        fillHomeIcons();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        buttonRecycler.setLayoutManager(layoutManager);
        int width4 = APPUtils.getWidth(App.mContext, 4f);
        int width9_6 = APPUtils.getWidth(App.mContext, 9.6f);
        buttonRecycler.addItemDecoration(new SpaceItemDecoration(width4, 0, width9_6, 0, 0));
        buttonAdapter = new HomeButtonAdapter(R.layout.item_home_button, homeIcons);
        buttonRecycler.setAdapter(buttonAdapter);
        buttonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getActivity(), "home_activity_icon");
                // Reads from the clicked adapter's data rather than homeIcons, because
                // loadHomeIcons may replace the adapter's list.
                HomeIcon.Data data = (HomeIcon.Data) adapter.getData().get(position);
                String url = data.url;

                APPUtils.dealUrl(getContext(), url);
            }
        });
    }

    /**
     * The three arrays are read at the same index. The loop runs over iconResIds.length, so
     * iconNames and iconUrls need at least as many entries.
     */
    private String[] iconNames = {"小鱼", "VIP", "充值", "月卡", "周卡"};
    private int[] iconResIds = {
            R.drawable.sy_icon_xiaoyu,
            R.drawable.sy_icon_vip,
            R.drawable.sy_icon_chongzhi,
            R.drawable.sy_icon_yueka,
            R.drawable.sy_icon_zhouka
    };
    private String[] iconUrls = {
            "app://oceanSports",
            "app://myVipPage",
            "app://myWallet",
            "app://monthCard?index=0",
            "app://monthCard?index=1"
    };

    /**
     * Returns early when homeIcons already has entries, for example from the "main_button" cache
     * offline, so defaults never overwrite cached buttons. When App.oceanSwitch is off, slot 0
     * becomes the medal entry instead of the first default.
     */
    private void fillHomeIcons() {
        if (homeIcons == null || !homeIcons.isEmpty()) return;
        for (int i = 0; i < iconResIds.length; i++) {
            HomeIcon.Data data = new HomeIcon.Data();
            if (i == 0 && !App.oceanSwitch) {
                data.defIcon = R.drawable.sy_icon_xunzhang;
                data.desci = "勋章馆";
                data.url = "app://medal";
            } else {
                data.defIcon = iconResIds[i];
                data.desci = iconNames[i];
                data.url = iconUrls[i];
            }
            homeIcons.add(data);
        }
    }

    /**
     * A message with what 0 carries the target page in arg1. bannerTicker is also posted to this
     * handler, so removeCallbacksAndMessages(null) stops both.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int item = msg.arg1;
                bannerPager.setCurrentItem(item);
            }
        }
    };
    private BannerPagerAdapter bannerAdapter;

    /**
     * Returns early when the header has no banner pager. With the network on, banners is still
     * empty on first creation, so bannerViews is empty too and the pager shows nothing until
     * loadBanners succeeds.
     */
    private void setupBanner() {
        if (bannerPager == null) return;
        // Keeps two pages on each side alive, so a wrap jump lands on a page that is already laid
        // out.
        bannerPager.setOffscreenPageLimit(2);
        BannerPageChangeListener listener = new BannerPageChangeListener(dotGroup);
        if (!networkAvailable) {
            // The cache stores only the real banners, so the count is taken before the wrap copies
            // are added. For example, 3 cached banners give bannerCount 3 and then 5 entries.
            bannerCount = banners.size();
            // A single banner gets no wrap copies. startBannerFlip and onPageSelected both skip
            // lists shorter than two, so it stays still.
            if (banners.size() >= 2) {
                banners.add(0, banners.get(banners.size() - 1));
                banners.add(banners.get(1));
            }
            bannerViews.clear();
            for (int i = 0; i < banners.size(); i++) {
                View inflate = getActivity().getLayoutInflater().inflate(R.layout.ac_main_item_iv, bannerPager, false);
                bannerViews.add(inflate);
            }
            updateBannerDots();
            startBannerFlip();
        } else {
            // A view made again (back on 首页) gets new pages, the old ones staying in the old
            // pager, and the dots of the banners already loaded.
            for (int i = 0; i < bannerViews.size(); i++) {
                bannerViews.set(i, getActivity().getLayoutInflater().inflate(R.layout.ac_main_item_iv, bannerPager, false));
            }
            updateBannerDots();
        }
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(listener);
    }

    /**
     * If the server list is null or empty, a single local placeholder banner is shown instead. The
     * ticker is stopped before banners and bannerViews are rebuilt and is started again after
     * them, so it never reads a half-built list.
     */
    private void loadBanners() {
        App.retrofit.create(MainContract.MainApi.class).getBanner(App.myAccount.data.sid, null).enqueue(new Tcallback<BaseEntity<BannerBaseInfo>>() {
            @Override
            public void onCallback(BaseEntity<BannerBaseInfo> baseEntity, int errCode) {
                if (errCode == 200) {
                    if (baseEntity != null) {
                        ArrayList<BannerInfo> bannerList = baseEntity.data.getList();
                        if (bannerList == null || bannerList.isEmpty()) {
                            bannerList = new ArrayList<>();
                            BannerInfo local = new BannerInfo();
                            local.isLocal = true;
                            bannerList.add(local);
                        }
                        // This condition always holds here, because an empty list was just
                        // replaced by the placeholder.
                        if (bannerList != null && !bannerList.isEmpty()) {
                            banners.clear();
                            banners.addAll(bannerList);
                            bannerViews.clear();
                            // The real count is taken before the wrap copies are added, so the
                            // dots match the real banners. For example, 4 banners give bannerCount
                            // 4 and 6 entries.
                            bannerCount = banners.size();
                            bannerHandler.removeCallbacks(bannerTicker);
                            if (banners.size() >= 2) {
                                banners.add(0, banners.get(banners.size() - 1));
                                banners.add(banners.get(1));
                            }
                            for (int i = 0; i < banners.size(); i++) {
                                View inflate = LayoutInflater.from(App.mContext).inflate(R.layout.ac_main_item_iv, null);
                                bannerViews.add(inflate);
                            }
                            updateBannerDots();
                            startBannerFlip();
                            // Since getItemPosition returns POSITION_NONE, this
                            // notifyDataSetChanged drops every page and instantiates them again
                            // from the new bannerViews.
                            if (bannerAdapter != null) bannerAdapter.notifyDataSetChanged();
                            // The snapshot holds only the real banners without wrap copies, and
                            // setupBanner adds the copies again when it reads them back offline.
                            final List<BannerInfo> realBanners = new ArrayList<>(bannerList);
                            AppExecutors.diskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ACache.get(App.mContext).put("main_banner", JSON.toJSONString(realBanners));
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_main_wawa;
    }

    @Override
    protected void initData() {
    }

    /**
     * Fetches the first page of up to 10 rooms for the tapped doll. With exactly one room, status
     * 2 shows the ww_weixiu_tip message, and any other status opens that live room. With several
     * rooms it opens the room list. With no rooms nothing happens. Any exception thrown while
     * building the request is printed and the tap is dropped.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            App.retrofit.create(WaWaListContract.WaWaListApi.class).getDollRooms(App.myAccount.data.sid, 1, 10, dollList.get(position).getDollId())
                    .enqueue(new Tcallback<BaseEntity<WaWaListBaseData>>() {
                        @Override
                        public void onCallback(BaseEntity<WaWaListBaseData> baseEntity, int errCode) {
                            if (errCode > 0) {
                                List<WaWaListInfo> rooms = baseEntity.data.getRooms();
                                if (rooms == null || rooms.isEmpty()) return;
                                if (baseEntity.data.getRooms().size() == 1) {
                                    if (baseEntity.data.getRooms().get(0).getStatus() == 2) {
                                        ToastUtil.showToast(getActivity(), getActivity().getString(R.string.ww_weixiu_tip));
                                        return;
                                    }
                                    WaWaLiveRoomActivity.start(getActivity(), (baseEntity.data.getRooms().get(0)));

                                } else {
                                    WaWaListActivity.start(getActivity(), dollList.get(position).getDollId());
                                }
                            }
                        }
                    }.showSMSToast(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the page on before the request, and loadDolls lowers it again if the server returns an
     * error code.
     */
    private void loadNextPage() {
        page = page + 1;
        loadDolls(false);
    }


    /**
     * Called from onRefresh. Load-more is turned off while page 1 loads, so a load-more request
     * cannot run against the reset page, and the refresh response turns it on again. Before the
     * adapter exists, only the page is reset.
     */
    public void initPresenter() {
        page = 1;
        if (adapter == null) return;
        adapter.setEnableLoadMore(false);
        loadDolls(true);
    }

    /**
     * The refresh flag means page 1 replaces the grid. Otherwise the page is appended after
     * dropping duplicates. A successful response re-caches the whole list, marks any dolls that
     * match MainFragment.marketInfo icons, and sets the load-more footer from the page size.
     */
    private void loadDolls(final boolean refresh) {
        App.retrofit.create(MainContract.MainApi.class).getDolls(App.myAccount.data.sid, page, pageSize, category)
                .enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<MainBaseDolls>>() {
                    @Override
                    public void onCallback(BaseEntity<MainBaseDolls> baseEntity, int errCode) {
                        // With no body, the refresh indicator is not finished and nothing else
                        // changes.
                        if (baseEntity == null) return;
                        if (baseEntity.code == -8) {
                            ToastUtil.showToast(getActivity(), "娃娃机已下线");
                        }
                        hasLoaded = true;
                        swipeRefreshLayout.finishRefresh();
                        // A non-200 transport result ends load-more with the footer hidden, then
                        // returns here, so the later load-more re-enable and the isRefresh reset
                        // are skipped.
                        if (errCode != 200) {
                            adapter.loadMoreEnd(true);
                            return;
                        }
                        if (baseEntity != null) {
                            if (baseEntity.code != 200) {
                                adapter.loadMoreFail();
                                // For example, a failed page 3 sets the page back to 2, so the
                                // next load-more asks for page 3 again. A refresh is already on
                                // page 1 and is left there.
                                if (!refresh) page = page - 1;
                                if (baseEntity.code == 302 || baseEntity.code == 304) {
                                    // Codes 302 and 304 are posted as an ErrorCode on EventBus for
                                    // whichever subscriber handles them.
                                    EventBus.getDefault().post(new ErrorCode(baseEntity.code));
                                }
                            } else {
                                List<MainDolls> dolls = baseEntity.data.getDolls();
                                int size = dolls == null ? 0 : dolls.size();
                                // An empty first page clears the grid and the cache list and shows
                                // the empty view. Because a refresh always runs on page 1, the
                                // refresh branch below only ever sees a non-empty list.
                                if (page == 1 && size == 0) {
                                    cachedDolls.clear();
                                    adapter.replaceData(new ArrayList<MainDolls>());
                                    dollList = adapter.getData();
                                    adapter.setEmptyView(emptyView);
                                    adapter.notifyDataSetChanged();
                                } else if (refresh) {
                                    cachedDolls.clear();
                                    if (dolls.size() > 0) cachedDolls.addAll(dolls);
                                    adapter.replaceData(dolls);
                                    dollList = adapter.getData();
                                } else if (size > 0) {
                                    List<MainDolls> newDolls = new ArrayList<>();
                                    newDolls.addAll(dolls);
                                    // Drops dolls already in the list, judged by dollId, so
                                    // overlapping pages do not add duplicates.
                                    for (int i = newDolls.size() - 1; i >= 0; i--)
                                        for (MainDolls d : dollList) if (TextUtils.equals(newDolls.get(i).getDollId(), d.getDollId())) { newDolls.remove(i); break; }
                                    cachedDolls.addAll(newDolls);
                                    adapter.addData(newDolls);
                                    dollList = adapter.getData();
                                }
                                // For each marketing icon, every doll on this page whose marketing
                                // icon id equals the parsed icon_id gets that icon image.
                                if (MainFragment.marketInfo != null && dolls != null) {
                                    for (int i = 0; i < MainFragment.marketInfo.getIcon().size(); i++) {
                                        for (int j = 0; j < dolls.size(); j++) {
                                            if (dolls.get(j).getMarketingIconId() == Integer.parseInt((MainFragment.marketInfo.getIcon().get(i).getIcon_id()))) {
                                                dolls.get(j).setMarkeIcon(MainFragment.marketInfo.getIcon().get(i).getIcon_image());
                                            }
                                        }
                                    }
                                }
                                // The list is copied so the disk thread serializes a fixed
                                // snapshot while later loads keep changing cachedDolls.
                                final List<MainDolls> dollsToCache = new ArrayList<>(cachedDolls);
                                AppExecutors.diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ACache.get(App.mContext).put("main_wwj", JSON.toJSONString(dollsToCache));
                                    }
                                });
                                // A short page ends load-more. With pageSize 10, a refresh that
                                // returns 4 dolls calls loadMoreEnd(true) and hides the end
                                // footer, while page 3 returning 4 calls loadMoreEnd(false) and
                                // shows it. A full page of 10 keeps load-more open.
                                if (size < pageSize) {
                                    adapter.loadMoreEnd(refresh && page == 1);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                        if (refresh) adapter.setEnableLoadMore(true);
                        // Resets MainFragment's shared static refresh flag after each response
                        // that reaches this point.
                        MainFragment.isRefresh = false;
                    }
                }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) category = getArguments().getString("category");
        // Subscribes the onEventMainThread handlers below for GameResultIq and Integer events.
        // onDestroy unregisters them, matching this call.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the current network state. Only when offline are the three caches parsed, and each
     * one replaces its list only when it holds entries, so a missing cache leaves the defaults in
     * place.
     */
    private boolean loadCacheIfOffline() {
        boolean networkAvailable = APPUtils.isNetworkAvailable(App.mContext);
        if (!networkAvailable) {
            List<BannerInfo> cachedBanners = JSON.parseArray(ACache.get(App.mContext).getAsString("main_banner"), BannerInfo.class);
            if (cachedBanners != null && !cachedBanners.isEmpty()) {
                banners.clear();
                banners.addAll(cachedBanners);
                bannerCount = banners.size();
            }
            List<HomeIcon.Data> cachedButtons = JSON.parseArray(ACache.get(App.mContext).getAsString("main_button"), HomeIcon.Data.class);
            if (cachedButtons != null && !cachedButtons.isEmpty()) {
                homeIcons.clear();
                homeIcons.addAll(cachedButtons);
            }
            List<MainDolls> cachedWawaList = JSON.parseArray(ACache.get(App.mContext).getAsString("main_wwj"), MainDolls.class);
            if (cachedWawaList != null && !cachedWawaList.isEmpty()) {
                dollList.clear();
                dollList.addAll(cachedWawaList);
            }
        }
        return networkAvailable;
    }

    /**
     * refreshParentFragment runs first, so the first automatic refresh, made before hasLoaded is
     * set, does not also refresh the parent. The month-card dot is fetched inside loadHomeIcons,
     * so it always updates buttons that have already been set.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshParentFragment();
        loadHomeIcons();
        initPresenter();
        loadBanners();
    }

    /**
     * Skipped until the first doll response, so it reacts only to refreshes after the initial
     * load.
     */
    private void refreshParentFragment() {
        if (!hasLoaded)return;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MainFragment) {
            ((MainFragment) parentFragment).refresh();
        }
    }

    /**
     * The sports entry is turned into the medal entry when App.oceanSwitch is off, and only the
     * last five icons are kept. For example, 7 icons become subList(2, 7). A null or empty list
     * falls back to homeIcons and is not cached. Success and failure both go on to
     * loadMonthCardDot.
     */
    private void loadHomeIcons() {
        App.retrofit.create(DollService.class).getHomeIcon(App.myAccount.data.sid, App.platForm).enqueue(new Callback<HomeIcon>() {
            @Override
            public void onResponse(Call<HomeIcon> call, Response<HomeIcon> response) {
                // Retrofit gives a null body for non-2xx responses, and then the buttons are left
                // as they are.
                HomeIcon body = response.body();
                if (body != null) {
                    List<HomeIcon.Data> data = body.data;
                    if (data == null || data.isEmpty()) {
                        buttonAdapter.setNewData(homeIcons);
                    } else {
                        for (HomeIcon.Data icon : data) {
                            if (TextUtils.equals(icon.desci, "运动会") && !App.oceanSwitch) {
                                icon.defIcon = R.drawable.sy_icon_xunzhang;
                                icon.desci = "勋章馆";
                                icon.url = "app://medal";
                                icon.icon = null;
                            }
                        }
                        if (data.size() > 5) {
                            buttonAdapter.setNewData(data.subList(data.size() - 5, data.size()));
                        } else {
                            buttonAdapter.setNewData(data);
                        }
                        AppExecutors.diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Stores the data the adapter now shows, so the trimmed five-icon
                                // list is what is read back offline.
                                ACache.get(App.mContext).put("main_button", JSON.toJSONString(buttonAdapter.getData()));
                            }
                        });
                    }
                }
                loadMonthCardDot();
            }

            @Override
            public void onFailure(Call<HomeIcon> call, Throwable t) {
                loadMonthCardDot();
            }
        });
    }

    /**
     * Uses the economic Retrofit client. It sets the dot on the buttons labelled 月卡 and 周卡, copies
     * the month-card fields into App.myAccount.data, and then recomputes the activity's dot from
     * them.
     */
    private void loadMonthCardDot() {
        App.economicRetrofit.create(MainContract.MainApi.class).getMonthCardDot(App.myAccount.data.sid).enqueue(new Tcallback<BaseEntity<MonthCadDotInfo>>() {
            @Override
            public void onCallback(BaseEntity<MonthCadDotInfo> baseEntity, int errCode) {
                if (baseEntity == null) return;
                if (baseEntity.data != null) {
                    List<HomeIcon.Data> data = buttonAdapter.getData();
                    if (data != null && !data.isEmpty()) {
                        for (HomeIcon.Data icon : data) {
                            if (TextUtils.equals("月卡", icon.desci)) {
                                icon.dot = baseEntity.data.monthCard;
                            } else if (TextUtils.equals("周卡", icon.desci)) {
                                icon.dot = baseEntity.data.weekCard;
                            }
                        }
                    }
                    buttonAdapter.notifyDataSetChanged();
                    App.myAccount.data.monthCard = baseEntity.data.monthCard;
                    App.myAccount.data.hasMonthCard = baseEntity.data.hasMonthCard;
                    App.myAccount.data.monthAward = baseEntity.data.monthAward;
                    updateRedDot();
                }
            }
        });
    }

    /**
     * The dot shows if any one of these is set: the per-user message flag, a customer-message
     * count above zero, the version flag, or a month card with both hasMonthCard and monthCard
     * above zero.
     */
    private void updateRedDot() {
        boolean msgDot = (boolean) SPUtils.get(App.mContext, "message_red_dot" + App.myAccount.data.user_id, false);
        int kefuMsgCount = (int) SPUtils.get(App.mContext, "kefu_m_c30", 0);
        boolean versionDot = (boolean) SPUtils.get(App.mContext, "versionDot", false);
        boolean monthCardDot = false;
        if (App.myAccount.data.hasMonthCard > 0 && App.myAccount.data.monthCard > 0) {
            monthCardDot = true;
        }
        if (mAttachedActivity != null) ((HomeActivity) mAttachedActivity).showControllableDot(msgDot || kefuMsgCount > 0 || versionDot || monthCardDot);
    }

    /**
     * Runs after the view exists, so checkEmptyView can use the adapter and the refresh layout.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkEmptyView();
    }

    /**
     * On first display this starts the full refresh. When the view is built again after a load, an
     * empty grid gets the empty view back without fetching.
     */
    private void checkEmptyView() {
        if (!hasLoaded){
            onRefresh(swipeRefreshLayout);
        }else if (adapter.getData().isEmpty()) {
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Removing the callback before posting keeps a single ticker chain. Posting runs the ticker at
     * once, so the pager moves one page as soon as flipping starts and then every 3000 ms.
     */
    private void startBannerFlip() {
        if (banners == null || banners.size() < 2) return;
        bannerHandler.removeCallbacks(bannerTicker);
        bannerHandler.post(bannerTicker);
    }

    /**
     * Unregisters from EventBus, matching onCreate, and drops any page-change messages still
     * waiting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bannerHandler.removeMessages(0);
    }

    /**
     * Adds one dot per real banner with the first one selected. When bannerCount is zero or below,
     * it returns before clearing, so the old dots stay. The 10 right margin is in pixels.
     */
    private void updateBannerDots() {
        if (bannerPager != null) {
            LinearLayout.LayoutParams bannerDotParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerDotParams.rightMargin = 10;
            if (bannerCount <= 0) {
                return;
            }
            dotGroup.removeAllViews();
            // 循环取得小点图片
            for (int i = 0; i < bannerCount; i++) {
                ImageView tab = new ImageView(dotGroup.getContext());
                tab.setLayoutParams(bannerDotParams);
                tab.setBackgroundResource(i == 0 ? R.drawable.shape_banner_tab1 : R.drawable.shape_banner_tab2);// 默认选中第一张图片
                dotGroup.addView(tab);
            }
        }
    }

    /**
     * Makes the banner wrap. With banners C,A,B,C,A of size 5, landing on 0 jumps without
     * animation to 3, and landing on 4 jumps to 1. That jump selects a real page, and the next
     * call lights the dot at position minus one.
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        LinearLayout dotGroup;

        public BannerPageChangeListener(LinearLayout dotGroup) {
            this.dotGroup = dotGroup;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            if (banners == null || banners.size() < 2) return;
            if (position == 0) {
                int index = banners.size() - 2;
                bannerPager.setCurrentItem(index, false);
            } else if (position == banners.size() - 1) {
                bannerPager.setCurrentItem(1, false);
            } else {
                for (int i = 0; i < bannerCount; i++) {
                    if (i == position - 1)
                        dotGroup.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_tab1);// 选中的小点
                    else {
                        dotGroup.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_tab2);// 未选中的小点
                    }
                }
            }
        }

    }

    /**
     * Pages are the prebuilt views from bannerViews rather than new ones. The count includes the
     * wrap copies.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Depends on bannerViews being as long as banners, which every place that builds the
            // lists keeps.
            View contentView = bannerViews.get(position);
            ImageView imageView = contentView.findViewById(R.id.iv);
            final BannerInfo banner = banners.get(position);
            // The placeholder added when the server returns no banners shows a bundled drawable
            // instead of loading an image.
            if (banner.isLocal) {
                imageView.setImageResource(R.drawable.humeng);
            } else {
                ImageUtil.loadImg(imageView, banner.getFileid());
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and banner are captured when the page is created. The position
                    // is checked against the current list, which loadBanners may have rebuilt
                    // since.
                    if (position < banners.size()) {
                        final String url = banner.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            APPUtils.dealUrl(getContext(), url);
                        }
                    }
                }
            });
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which
            // picks up the new views after a banner reload.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    /**
     * Sends the next index to bannerHandler and posts itself again 3000 ms later for as long as
     * the pager exists. For example, from page 3 of C,A,B,C,A it sends 4, and onPageSelected then
     * jumps to 1.
     */
    private Runnable bannerTicker = new Runnable() {
        @Override
        public void run() {
            if (bannerPager != null) {
                Message msg = Message.obtain();
                msg.what = 0;
                int next = bannerPager.getCurrentItem() + 1;
                msg.arg1 = next;
                bannerHandler.sendMessage(msg);
                bannerHandler.postDelayed(this, 3000);
            }
        }
    };

    private List<View> marqueeViews = new ArrayList<>();
    private UPMarqueeView marqueeView;
    private List<CatchHistory.Data> catchHistory = new ArrayList<>();

    /**
     * Only successful catches (hit.ret) are added. The new row is appended both to catchHistory
     * and to the marquee, which keeps the click index and the view index in step.
     */
    public void onEventMainThread(GameResultIq iq) {
        if (iq == null || iq.hit == null || !iq.hit.ret) return;

        CatchHistory.Data data = new CatchHistory.Data();
        data.avatar = iq.hit.avatar;
        data.doll_name = iq.hit.dollname;
        data.icon = iq.hit.dollicon;
        data.nick = iq.hit.nick;
        data.roomId = iq.hit.roomid;
        catchHistory.add(data);
        marqueeView.addView(createMarqueeView(data));
        marqueeView.refreshViews();
    }
    Random random;
    String[] captionTexts; // 捕获弹幕内容

    /**
     * Each row uses a random caption from captionTexts, formatted with the nickname in dark text
     * and the doll name in red. A formatting error leaves the text empty. The view is also
     * appended to marqueeViews as a side effect.
     */
    private View createMarqueeView(CatchHistory.Data data) {
        View view = View.inflate(getActivity(), R.layout.marquee_duimian, null);
        ImageView avatar = view.findViewById(R.id.avatar);
        TextView info = view.findViewById(R.id.info);
        if (data == null) {
            info.setText("");
        } else {
            ImageUtil.loadRoundImg(avatar, data.avatar);
            try {
                info.setText(Html.fromHtml(String.format(captionTexts[random.nextInt(captionTexts.length)],
                        "<font color = '#1A1A1A'>" + data.nick + "</font>", "<font color = '#FF4747'> 「" + data.doll_name + "」</font>")));
            } catch (Exception p) {
                p.printStackTrace();
            }
        }
        marqueeViews.add(view);
        return view;
    }

    /**
     * Any Integer event equal to 3031 reloads the month-card dot, and all other values are
     * ignored.
     */
    public void onEventMainThread(Integer type) {
        if (type == 3031) {
            loadMonthCardDot();
        }
    }

    /**
     * Passing false removes every callback and message on bannerHandler, which stops the ticker
     * and any page move still queued. setUserVisibleHint can arrive before the view exists, when
     * marqueeView is still null, and the catch absorbs that case.
     */
    private void setFlipping(boolean flipping) {
        try {
            if (flipping) {
                startBannerFlip();
                marqueeView.startFlipping();
            } else {
                bannerHandler.removeCallbacksAndMessages(null);
                marqueeView.stopFlipping();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the fragment resumes, banner auto-advance and the marquee start again.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFlipping(true);
    }

    /**
     * When the fragment stops, the ticker and the marquee are halted so they do not run off
     * screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        setFlipping(false);
    }

    /**
     * Covers show and hide through fragment transactions, which do not call onResume or onStop.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        setFlipping(!hidden);
    }

    /**
     * Covers pager-hosted visibility changes, starting or stopping flipping to match.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        setFlipping(isVisibleToUser);
    }
}
