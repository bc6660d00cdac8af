/*
 * Shows the find tab: a pull-to-refresh list of invite tasks with progress bars and claim buttons.
 * Above the list sits a header with a looping banner pager, shortcut icons to the medal, mission,
 * activity and ranking screens, and two optional avatar slots. loadData issues two independent
 * requests, one for the task list and header counts and one for the banners, and each callback
 * writes only its own views. claimAward allows one request at a time; on success it shows
 * FindFinishDialog and marks the row claimed. The banner loop runs only while the fragment is
 * resumed and visible, and a per-user flag in SPUtils drives the message red dot.
 */
package com.talrera.module.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrera.bean.Account;
import com.talrera.bean.BannerBaseInfo;
import com.talrera.bean.BannerInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.FindEntity;
import com.talrera.bean.FindInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.medal.MedalActivity;
import com.talrera.module.myinfo.act.ActCenterActivity;
import com.talrera.module.notice.NoticeActivtiy;
import com.talrera.module.rankings.RankingsActivity;
import com.talrera.module.task.TaskHomeActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.LoopViewPager;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FindFragment extends BaseRefreshFragment implements View.OnClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    @BindView(R.id.fl_msg)
    FrameLayout flMsg;
    @BindView(R.id.v_dot)
    View vDot;

    /**
     * Built in onViewCreated. Its convert callback reads inviteNum, so rebound rows reflect the
     * count from the latest loadData.
     */
    private RecyclerAdapter<FindInfo> adapter;
    /**
     * Invite count from the last successful list response. Each row's progress is this value
     * capped at the row's needInvite.
     */
    private int inviteNum;
    private View headerView;
    private BannerPagerAdapter bannerAdapter;
    private LoopViewPager loopViewPager;
    private View vGaoshou, vBole;
    private CircleImageView ivGaoshou, ivBole;
    private String[] statusLabels = new String[]{"领取", "去邀请", "已领取"};
    private TextView tvMedalCount, tvMissionCount;
    /**
     * Set while a claim request is in flight, so a tap on any row is ignored until the callback
     * runs.
     */
    private boolean isAwarding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime so onEventMainThread receives medal updates.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fr_find, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        flMsg.setOnClickListener(this);

        adapter = new RecyclerAdapter<FindInfo>(getContext(), R.layout.fr_find_item) {
            @Override
            protected void convert(RecyclerViewHolder holder, final FindInfo info) {
                // Captured at bind time and later passed to notifyItemChanged after a successful
                // claim, so the tapped row is the one redrawn.
                final int position = holder.getLayoutPosition();

                // statusLabels holds the labels of status 1..3; another status gets no label. The
                // button shows only for status 2 or less, and 2 is drawn selected in orange.
                holder.setVisible(R.id.tv_invite, info.status <= 2);
                holder.setSelected(R.id.tv_invite, info.status == 2);

                holder.setText(R.id.tv_invite, info.status >= 1 && info.status <= 3 ? statusLabels[info.status - 1] : "");
                holder.setTextColor(R.id.tv_invite, Color.parseColor(info.status == 2 ? "#FF8000" : "#FFFFFF"));

                // A nonzero alsoNeedInvite shows how many more invites are needed. Zero switches
                // to the text built from the total needInvite.
                if (info.alsoNeedInvite != 0) {
                    holder.setText(R.id.tv_register, getString(R.string.find_need_invite, info.alsoNeedInvite));
                } else {
                    holder.setText(R.id.tv_register, getString(R.string.find_need_invited, info.needInvite));
                }

                String awardValue = "";
                // Coins and points each appear only when positive, joined by a space when both
                // are. With neither, the award text is empty.
                if (info.awardAmount > 0 && info.awardScore > 0) {
                    awardValue = getString(R.string.find_award_jinbi, info.awardAmount) +
                            " " +
                            getString(R.string.find_award_point, info.awardScore);
                } else if (info.awardAmount > 0) {
                    awardValue = getString(R.string.find_award_jinbi, info.awardAmount);
                } else if (info.awardScore > 0) {
                    awardValue = getString(R.string.find_award_point, info.awardScore);
                }
                holder.setText(R.id.tv_award, awardValue);

                holder.setOnClickListener(R.id.tv_invite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Status 2, labelled 去邀请, opens the invite screen instead of claiming.
                        // Every other status that reaches this listener goes to claimAward.
                        if (info.status == 2) {
                            APPUtils.startActivity(getContext(), NewInviteFriendActivity.class);
                            return;
                        }

                        claimAward(info, position);
                    }
                });

                // Progress is capped at needInvite and scaled to a percent. For example, inviteNum
                // 3 with needInvite 10 gives 30, while inviteNum 12 with needInvite 10 caps at 10
                // and gives 100.
                int progress = inviteNum > info.needInvite ? info.needInvite : inviteNum;
                ((ProgressBar) holder.getView(R.id.pb)).setProgress((int) (progress * 1f / info.needInvite * 100f));
                holder.setText(R.id.tv_pb, getString(R.string.find_progress, progress, info.needInvite));
            }
        };

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated with rvList as parent for layout params only, not attached. setTopView later
        // places it above the task rows.
        headerView = getLayoutInflater().inflate(R.layout.fr_find_header, rvList, false);
        initHeader();

        rvList.setAdapter(adapter);

        adapter.setTopView(headerView);

        updateRedDot();
    }

    private void claimAward(final FindInfo info, final int position) {

        // Returns at once while another claim is pending. The flag clears in the callback whatever
        // the outcome.
        if (isAwarding) {
            return;
        }

        isAwarding = true;

        getApi2().getFindAward(Account.curSid(), info.inviteTaskId)
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> response, int code) {
                        isAwarding = false;

                        // Any positive code counts as success here, unlike loadData, which
                        // requires exactly 200.
                        if (code > 0) {
                            FindFinishDialog dialog = FindFinishDialog.newInstance(info.awardAmount, info.awardScore);
                            dialog.showAllowingLoss(getChildFragmentManager(), null);

                            // Status 3 maps to the label 已领取 and hides the button, so the row
                            // cannot be claimed again.
                            info.status = 3;
                            adapter.notifyItemChanged(position);
                        }
                    }
                }.acceptNullData(true));
    }

    private void initHeader() {
        loopViewPager = headerView.findViewById(R.id.loop_vp);

        ImageView ivMedal = headerView.findViewById(R.id.iv_medal);
        ImageView ivMission = headerView.findViewById(R.id.iv_mission);
        ImageView ivActivity = headerView.findViewById(R.id.iv_activity);
        ImageView ivRank = headerView.findViewById(R.id.iv_rank);

        ivGaoshou = headerView.findViewById(R.id.cv_gaoshou);
        ivBole = headerView.findViewById(R.id.cv_bole);

        vGaoshou = headerView.findViewById(R.id.v_gaoshou);
        vBole = headerView.findViewById(R.id.v_bole);

        MagicIndicator indicator = headerView.findViewById(R.id.indy);

        tvMedalCount = headerView.findViewById(R.id.tv_medal_count);
        tvMissionCount = headerView.findViewById(R.id.tv_mission_count);

        ivRank.setOnClickListener(this);
        ivMedal.setOnClickListener(this);
        ivMission.setOnClickListener(this);
        ivActivity.setOnClickListener(this);

        bannerAdapter = new BannerPagerAdapter();
        loopViewPager.setAdapter(bannerAdapter);

        // The navigator is given bannerAdapter, which is still empty here. The banner callback in
        // loadData notifies this navigator once banners arrive.
        GuideNavigator guideNavigator = new GuideNavigator(getContext());
        guideNavigator
                .setAdapter(bannerAdapter)
                .setDotMargin(3)
                .rebuildDots();

        indicator.setNavigator(guideNavigator);
        // Linking the indicator to the pager is what lets the banner callback reach this navigator
        // through getIndicator.
        loopViewPager.setIndicator(indicator);
    }

    @Override
    protected void loadData() {
        getApi2().getFindList(Account.curSid()).enqueue(new Tcallback<BaseEntity<FindEntity>>() {
            @Override
            public void onCallback(BaseEntity<FindEntity> response, int code) {
                // Called before any check so the refresh spinner stops on failure as well as
                // success.
                swipe.finishRefresh();

                if (code != 200 || response == null || response.data == null) {
                    return;
                }

                FindEntity data = response.data;

                FindFragment.this.inviteNum = data.inviteNum;

                // A null or empty list leaves the rows already shown in place rather than clearing
                // them.
                if (data.inviteTaskList != null && !data.inviteTaskList.isEmpty()) {
                    adapter.setNewData(data.inviteTaskList);
                }

                tvMedalCount.setText(getString(R.string.find_progress, data.userLightNum, data.totalMedalNum));
                tvMissionCount.setText("+" + data.taskAward + "金币");

                // Each avatar slot and its companion view show only when the slot's URL is
                // non-empty. Otherwise both are hidden, so no blank placeholder remains.
                if (!TextUtils.isEmpty(data.avatarGaoshou)) {
                    showViews(ivGaoshou, vGaoshou);
                    ImageUtil.loadImg(ivGaoshou, data.avatarGaoshou);
                } else {
                    hideViews(ivGaoshou, vGaoshou);
                }

                if (!TextUtils.isEmpty(data.avatarBole)) {
                    showViews(ivBole, vBole);
                    ImageUtil.loadImg(ivBole, data.avatarBole);
                } else {
                    hideViews(ivBole, vBole);
                }

            }
        });

        // Runs alongside the list request, and the two callbacks can finish in either order. Only
        // the list callback stops the refresh spinner.
        App.retrofit.create(BannerContract.BannerService.class).getBanners(Account.curSid(), "find")
                .enqueue(new Tcallback<BaseEntity<BannerBaseInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<BannerBaseInfo> response, int code) {
                        if (code != 200 || response == null) {
                            return;
                        }

                        BannerBaseInfo info = response.data;

                        ArrayList<BannerInfo> banners = info.getList();

                        // With no banners the pager is hidden and keeps whatever pages it already
                        // had.
                        if (banners == null || banners.isEmpty()) {
                            hideViews(loopViewPager);
                            return;
                        }

                        showViews(loopViewPager);
                        // replaceData receives the adapter's own banners list together with the
                        // new one. The adapter and the indicator's navigator are then both
                        // notified so the pages and the dots reflect the new count, and reset is
                        // called on the pager.
                        bannerAdapter.replaceData(bannerAdapter.banners, banners);
                        bannerAdapter.notifyDataSetChanged();

                        FindFragment.this.loopViewPager.getIndicator().getNavigator().notifyDataSetChanged();
                        loopViewPager.reset(false);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_msg:
                NoticeActivtiy.start(getContext());
                // Writing false for this user's key hides the dot on return, because updateRedDot
                // shows it only when the stored value is true.
                SPUtils.put(App.mContext, "message_red_dot" + App.myAccount.data.user_id, false);
                break;

            case R.id.iv_activity:
                ActCenterActivity.start(getContext());
                break;

            case R.id.iv_medal:
                MedalActivity.start(getContext());
                break;

            case R.id.iv_mission:
                TaskHomeActivity.start(getContext());
                break;

            case R.id.iv_rank:
                RankingsActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner loop runs only while the fragment is resumed; onPause stops it.
        loopViewPager.startLoop();
        // Coming back from notices rereads the red-dot flag that opening them cleared.
        updateRedDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        loopViewPager.stopLoop();
    }

    /**
     * Show and hide transactions do not pause the fragment, so visibility changes stop and restart
     * the loop here. Becoming visible also refreshes the red dot.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            loopViewPager.stopLoop();
        } else {
            loopViewPager.startLoop();
            updateRedDot();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the super call, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Pages come from banners, and each position's inflated view is kept in cachedViews. Returning
     * to a position reuses its view and only reloads the image and the click target.
     */
    private class BannerPagerAdapter extends PagerAdapter implements LoopViewPager.LoopAdapter {

        private SparseArray<View> cachedViews;
        private List<BannerInfo> banners;

        public BannerPagerAdapter() {
            cachedViews = new SparseArray<>();
            banners = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // destroyItem only detaches the view, so the cached view for this position can be
            // added again here.
            View cached = cachedViews.get(position);
            if (cached == null) {
                cached = getLayoutInflater().inflate(R.layout.ac_main_item_iv, container, false);
                cachedViews.put(position, cached);
            }

            final BannerInfo banner = banners.get(position);
            // An empty file id falls back to a bundled drawable instead of loading an image.
            if (!TextUtils.isEmpty(banner.getFileid())) {
                ImageUtil.loadImg((ImageView) cached, banner.getFileid());
            } else {
                ((ImageView) cached).setImageResource(R.drawable.humeng);
            }

            cached.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each instantiation replaces the listener, so it points at the banner
                    // currently at this position.
                    APPUtils.dealUrl(getContext(), banner.getUrl());
                }
            });

            container.addView(cached);
            return cached;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Reads the per-user flag with false as the default. The dot shows only when the flag is true,
     * and opening notices writes false.
     */
    public void updateRedDot() {
        boolean hasRead = (boolean) SPUtils.get(App.mContext,
                "message_red_dot" + App.myAccount.data.user_id, false);
        vDot.setVisibility(hasRead ? View.VISIBLE : View.GONE);
    }

    /**
     * EventBus calls this on the main thread for each MedalInfo event posted while the fragment is
     * registered. It keeps the header medal count current between list loads.
     */
    public void onEventMainThread(EventTypes.MedalInfo infoEvent) {
        tvMedalCount.setText(getString(R.string.find_progress, infoEvent.userLightNum, infoEvent.totalMedalNum));
    }
}
