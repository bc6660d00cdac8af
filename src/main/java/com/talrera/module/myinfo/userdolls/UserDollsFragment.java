/*
 * Shows a user's dolls in a two-column paged grid under a header with avatar, nickname, doll count
 * and medal progress, and switches to an empty view with a recommended-doll grid when the first
 * page comes back empty. initData reads the arguments, builds the adapter and calls refreshDolls,
 * which asks the presenter for page 1. The presenter replies through showUserDollsInfo or
 * showLoadFail, and both use the shared isLoading flag and page counter to choose between
 * replacing and appending. EventBus events reload the list or patch entries in place after an
 * order. The header views come from onCreateView, and initData depends on them.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollsRecordEntity;
import com.talrera.bean.GetMedelBean;
import com.talrera.bean.MainDolls;
import com.talrera.bean.RrcommedDollEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.bean.WaWaListBaseData;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.main.MainAdapter;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.module.myinfo.userdolls.mvp.UserDollsContract;
import com.talrera.module.myinfo.userdolls.mvp.UserDollsView;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListContract.WaWaListApi;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.MainGridLayoutManager;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * @desc: 显示用户的所有宝贝
 */

public class UserDollsFragment extends
        BaseFragment<UserDollsContract, UserDollsPresenter>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        UserDollsView, OnRefreshListener {

    /**
     * Argument keys written by newInstance and read back in initData and onHiddenChanged.
     */
    public static final String USER_ID = "userid";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_NICK = "user_nick";
    /**
     * Values for dollsType; only MY_DOLLS makes a grid click open the detail screen.
     */
    public static final int MY_DOLLS = 1;
    public static final int TA_DOLLS = 2;


    private DollsAdapter dollsAdapter;
    /**
     * Local copy of every loaded entry, kept in step with the adapter; onItemClick indexes into it
     * and findMatchingDolls and the order-commit handler scan it.
     */
    private List<UserDollsEntity.Dolls> dolls;
    private UserDollsEntity userDollsInfo;
    private TextView countText, nickText;
    private String userId;
    private String avatarUrl;

    private ImageView avatarView, medalView;

    /**
     * True while a page-1 request is in flight; replies use it to replace rather than append, and
     * failures use it to decide whether to roll back page.
     */
    private boolean isLoading;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_rolls)
    RecyclerView rvRolls;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(com.talrera.voicebroadcast.R.id.title)
    TextView title;
    private String nick;
    /**
     * One-based number of the last page requested; pageSize is compared with the reply size to
     * detect the last page, while limit is what gets sent.
     */
    private int page = 1;
    private int pageSize = 10;

    private int limit = 10;

    private TextView medalStateText;

    @BindView(R.id.v_empty)
    NestedScrollView vEmpty;
    @BindView(R.id.rv_recommend_dolls)
    RecyclerView rvRecommendDolls;
    private int dollsType;
    private MainAdapter recommendAdapter;
    private List<MainDolls> recommendDolls;
    private Integer clickedPosition;
    private View headerView;

    /**
     * Arguments go through a Bundle so the fragment can be recreated with the same user.
     */
    public static UserDollsFragment newInstance(String userId, String avatar, String nick) {
        Bundle args = new Bundle();
        args.putString(USER_ID, userId);
        args.putString(USER_AVATAR, avatar);
        args.putString(USER_NICK, nick);
        UserDollsFragment fragment = new UserDollsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        initRecommendList();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // With no user id argument, the current account's id is used, so the fragment shows the
        // viewer's own dolls; avatar and nick default to empty here.
        userId = getArguments().getString(USER_ID, App.myAccount.data.user_id);
        avatarUrl = getArguments().getString(USER_AVATAR, "");
        nick = getArguments().getString(USER_NICK, "");
        dolls = new ArrayList<>();
        dollsAdapter = new DollsAdapter(dolls);
        rvRolls.setLayoutManager(new MainGridLayoutManager(getActivity(), 2));
        dollsAdapter.setOnLoadMoreListener(this);
        dollsAdapter.setOnItemClickListener(this);
        // The header must be attached before the adapter is set; loadUserMedal fills the medal
        // views in that header asynchronously.
        dollsAdapter.addHeaderView(headerView);
        loadUserMedal();
        rvRolls.setAdapter(dollsAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Own id versus shown id picks the title, dollsType and whether the state label is
        // visible; an empty id leaves dollsType at 0, so clicks do nothing.
        if (!TextUtils.isEmpty(userId)) {
            if (TextUtils.equals(App.myAccount.data.user_id, userId)) {
                title.setText(getString(R.string.my_dolls));
                dollsType = MY_DOLLS;
                dollsAdapter.setStateVisible(true);
            } else {
                title.setText(getString(R.string.his_dolls));
                dollsType = TA_DOLLS;
                dollsAdapter.setStateVisible(false);
            }
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageUtil.loadImg(avatarView, avatarUrl);
        } else {
            ImageUtil.loadImg(avatarView, R.drawable.ww_morentouxiang);
        }

        if (!TextUtils.isEmpty(nick)) {
            nickText.setText(nick);
        }
        avatarView.setOnClickListener(v -> showAvatarPicture(v));


        refreshDolls();
    }

    /**
     * 显示大图
     *
     * @param v view
     */
    private void showAvatarPicture(View v) {
        MobclickAgent.onEvent(getActivity(), "Tadoll_seehead");
        // Starts the big-picture screen with a shared-element transition from the avatar; the URL
        // travels as the "picture_url" extra.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), avatarView,
                getString(R.string.string_picture_show_name));
        Intent intent = new Intent();
        intent.setClass(getActivity(), BigPictureShowActivity.class);
        intent.putExtra("picture_url", avatarUrl);
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_user_dolls;
    }

    @Override
    public void showUserDollsInfo(UserDollsEntity userDollsInfo) {
        this.userDollsInfo = userDollsInfo;
        // Only for another user's page does a non-empty server avatar replace the one passed in
        // arguments.
        if (!TextUtils.equals(App.myAccount.data.user_id, userId) && !TextUtils.isEmpty(userDollsInfo.avatar)) {
            avatarUrl = userDollsInfo.avatar;
            ImageUtil.loadImg(avatarView, avatarUrl);
        }

        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.finishRefresh();
        // refreshDolls disabled load-more for the duration of a refresh; it is enabled again once
        // the reply arrives.
        if (isLoading) {
            dollsAdapter.setEnableLoadMore(true);
        }

        countText.setText("宝贝：" + userDollsInfo.count + "个");

        ArrayList<UserDollsEntity.Dolls> list = userDollsInfo.list == null ? new ArrayList<>() : userDollsInfo.list;
        int size = list == null ? 0 : list.size();
        // Only an empty first page shows the empty view and fetches recommendations; an empty
        // later page keeps the grid and just ends load-more.
        if ((page == 1) && (size == 0)) {
            loadRecommendDolls();
            vEmpty.setVisibility(View.VISIBLE);
            rvRolls.setVisibility(View.GONE);
        } else {
            vEmpty.setVisibility(View.GONE);
            rvRolls.setVisibility(View.VISIBLE);
            // A refresh replaces both lists, and a load-more appends to both. For example, a
            // refresh returning 10 resets to 10 entries, and a next page of 4 gives 14.
            if (isLoading) {
                dolls.clear();
                dolls.addAll(list);
                dollsAdapter.setNewData(list);
            } else {
                dolls.addAll(list);
                dollsAdapter.addData(list);
            }
        }

        // A reply shorter than pageSize marks the last page; passing isLoading makes a short
        // refresh page end differently from a short load-more page.
        if (size < pageSize) {
            dollsAdapter.loadMoreEnd(isLoading);
        } else {
            dollsAdapter.loadMoreComplete();
        }

        // Cleared after every reply so the guard in refreshDolls lets the next refresh through.
        isLoading = false;
    }

    @Override
    public void showLoadFail() {
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.finishRefresh();
        if (!isLoading) page--;
        isLoading = false;
        dollsAdapter.loadMoreFail();
    }

    @Override
    public void showGetGameRecord(DollsRecordEntity result) {
    }


    @Override
    public void onLoadMoreRequested() {
        initPresenter();
    }

    private void initPresenter() {
        page++;
        mPresenter.loadUserDolls(userId, page, limit);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the viewer's own dolls open details; userDollsInfo.list is overwritten with the
        // dolls grouped with the clicked one before the entity is sent along with that doll.
        clickedPosition = position;
        if (dollsType == MY_DOLLS) {
            UserDollsEntity.Dolls dolls = this.dolls.get(position);
            Intent intent = new Intent(getActivity(), WawaDetailsActivity.class);
            userDollsInfo.list = findMatchingDolls(dolls);
            intent.putExtra("dolls", userDollsInfo);
            intent.putExtra("doll", dolls);
            startActivity(intent);
        }


    }

    /**
     * Groups dolls with the clicked one: an expired doll (is_expire > 0) stands alone. Otherwise a
     * doll must share finished and status, and finished ones must also share submitId while
     * unfinished ones share is_expire. Example: an unfinished, non-expired doll with status 1
     * collects every unfinished status-1 entry whose is_expire is 0.
     */
    private ArrayList<UserDollsEntity.Dolls> findMatchingDolls(UserDollsEntity.Dolls doll) {
        ArrayList<UserDollsEntity.Dolls> list = new ArrayList<>();
        if (doll.is_expire > 0) {
            list.add(doll);
            return list;
        }

        for (UserDollsEntity.Dolls dolls1 : this.dolls) {
            if (dolls1.finished != doll.finished || dolls1.status != doll.status) {
                continue;
            }

            if ((doll.finished > 0 && doll.submitId.equals(dolls1.submitId))
                    || (doll.finished == 0 && dolls1.is_expire == doll.is_expire)) {
                list.add(dolls1);
            }
        }
        return list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userId = getArguments().getString(USER_ID, App.myAccount.data.user_id);
            avatarUrl = getArguments().getString(USER_AVATAR, App.myAccount.data.avatar);
            nick = getArguments().getString(USER_NICK, App.myAccount.data.nick);
        }
    }

    /**
     * The isLoading guard means a pull made while a refresh is pending sends no second request,
     * though page is still reset and load-more disabled.
     */
    private void refreshDolls() {
        page = 1;
        dollsAdapter.setEnableLoadMore(false);
        if (!isLoading) {
            isLoading = true;
            mPresenter.loadUserDolls(userId, page, limit);
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        headerView = inflater.inflate(R.layout.top_my_doll, container, false);
        countText = (TextView) headerView.findViewById(R.id.tv_top_count);
        nickText = (TextView) headerView.findViewById(R.id.tv_name);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        medalView = (ImageView) headerView.findViewById(R.id.iv_medal);
        medalStateText = (TextView) headerView.findViewById(R.id.tv_medal_state);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; the onEventMainThread methods
        // receive events on the main thread.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Account updates touch the header only when they belong to the user being shown.
     */
    public void onEventMainThread(Account account) {
        if (account == null || !TextUtils.equals(account.data.user_id, userId))
            return;
        nickText.setText(account.getData().getNick());
        ImageUtil.loadImg(avatarView, account.data.avatar);
    }

    public void onEventMainThread(MsgEvent event) {
        switch (event.what) {
            // isLoading is cleared first so refreshDolls's guard cannot swallow this reload.
            case MyConstants.EVENT_ORDER_FLUSH:
                isLoading = false;
                refreshDolls();
                break;
            // The event carries a UserDollsEntity with updated dolls; a positive couponCount drops
            // the first stored coupon.
            case MyConstants.EVENT_ORDER_COMMIt:
                UserDollsEntity resultEntity = (UserDollsEntity) event.obj;
                if (resultEntity.couponCount > 0 && !APPUtils.isListEmpty(userDollsInfo.couponList)) {
                    userDollsInfo.couponList.remove(0);
                }
                List<UserDollsEntity.Dolls> index = resultEntity.list;

                try {
                    // copy every field of the updated doll onto the matching unfinished one
                    Field[] f = UserDollsEntity.Dolls.class.getDeclaredFields();
                    for (UserDollsEntity.Dolls dolls : this.dolls) {
                        if (dolls.finished > 0) {
                            continue;
                        }

                        // A matched update is removed from the incoming list, so it is applied to
                        // at most one local doll, and the loop stops at the first orderId match.
                        for (ListIterator<UserDollsEntity.Dolls> iterator = index.listIterator(); iterator.hasNext(); ) {
                            UserDollsEntity.Dolls dolls1 = iterator.next();
                            if (TextUtils.equals(dolls.orderId, dolls1.orderId)) {
                                for (Field field : f
                                        ) {
                                    field.set(dolls, field.get(dolls1));
                                }
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    dollsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page-level analytics, paired with onPageEnd in onPause when the flag is on.
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageStart(getActivity().getLocalClassName());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshDolls();

    }

    /**
     * Fetched only for an empty first page; replies with an index of -1 or lower are ignored.
     */
    private void loadRecommendDolls() {
        getApi().reqRecommend().enqueue(new Tcallback<BaseEntity<RrcommedDollEntity>>() {

            @Override
            public void onCallback(BaseEntity<RrcommedDollEntity> response, int index) {
                if (index <= -1) return;
                recommendDolls = response.data.getDolls();
                recommendAdapter.setNewData(recommendDolls);
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取徽章
     */
    private void loadUserMedal() {
        // Uses the game-hall Retrofit instance rather than App.retrofit; shows the medal image
        // when present and lit/total counts, e.g. "3/12".
        App.gamehallRetrofit.create(DollService.class).reqUserMedal(Account.curSid(), userId).enqueue(new Tcallback<BaseEntity<GetMedelBean>>() {

            @Override
            public void onCallback(BaseEntity<GetMedelBean> response, int index) {
                if (index <= -1) return;
                if (!TextUtils.isEmpty(response.data.medalImg)) {
                    ImageUtil.loadImg(medalView, response.data.medalImg);
                }
                medalStateText.setText(response.data.userLightMedalNum + "/" + response.data.totalMedalNum);
            }
        });
    }

    private DollService dollService;

    /**
     * Creates the service on first use and reuses it afterwards.
     */
    public DollService getApi() {
        if (dollService == null) {
            dollService = App.retrofit.create(DollService.class);
        }
        return dollService;
    }

    private void initRecommendList() {
        // Vertical scrolling is turned off so the recommendation grid lays out all its items and
        // scrolls with the surrounding NestedScrollView.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvRecommendDolls.setLayoutManager(layout);
        recommendAdapter = new MainAdapter(getActivity(), R.layout.fr_shouye_wawa_item);
        rvRecommendDolls.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String dollId = ((MainDolls) adapter.getData().get(position)).getDollId();
                openDollRoom(dollId);
            }
        });
    }

    /**
     * 进入房间
     *
     * @param dollId 宝贝id
     */
    private void openDollRoom(String dollId) {
        // Requests the first page of up to 10 rooms for the doll. Exactly one room opens it
        // directly unless its status is 2, which shows the ww_weixiu_tip toast instead; zero or
        // several rooms open the room list. Exceptions, including missing data, are only printed.
        try {
            App.retrofit.create(WaWaListApi.class).getWaWaList(App.myAccount.data.sid, 1, 10, dollId)
                    .enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<WaWaListBaseData>>() {
                                @Override
                                public void onCallback(BaseEntity<WaWaListBaseData> e, int code) {
                                    try {
                                        if (e.data.getRooms().size() == 1) {
                                            if (e.data.getRooms().get(0).getStatus() == 2) {
                                                ToastUtil.showToast(getActivity(), getString(R.string.ww_weixiu_tip));
                                                return;
                                            }
                                            WaWaLiveRoomActivity.start(getActivity(), e.data.getRooms().get(0));
                                        } else {
                                            WaWaListActivity.start(getActivity(), dollId);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            )
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
