/*
 * Shows one doll type's dolls in a two-column grid, fetched page by page from the home API.
 * refreshDolls resets page to 1, turns load-more off and calls loadDolls(true). The adapter's
 * load-more calls onLoadMoreRequested, which advances page and calls loadDolls(false). The
 * loadDolls callback replaces, appends or empties the list, steps page back after a failed
 * load-more, ends or completes load-more by result size, and turns load-more back on after a
 * refresh. Becoming visible when the parent MainFragment holds a different type for index reloads
 * from page 1. Tapping a doll fetches its rooms and opens either its single live room or the room
 * list.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.MainBaseDolls;
import com.talrera.bean.MainDolls;
import com.talrera.bean.WaWaListBaseData;
import com.talrera.bean.WaWaListInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListApiHolder;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.RefreshLottieHeader;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implements the adapter's item-click and load-more callbacks itself, while onRefresh overrides
 * the base refresh fragment's pull-to-refresh hook.
 */
public class SubMainFragment extends BaseRefreshFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe)
    CusRefreshLayout swipeRefreshLayout;

    private MainAdapter mainAdapter;
    /**
     * One-based page number sent to the home API; reset to 1 by refreshDolls and advanced before
     * each load-more request.
     */
    private int page = 1;
    /**
     * Page size requested; a result shorter than this marks the last page, e.g. 7 items out of 10
     * ends load-more.
     */
    private int pageSize = 10;
    /**
     * This tab's position, used to ask the parent MainFragment for its current doll type.
     */
    private int index;
    /**
     * Type filter sent with each doll request; replaced by applyDollType when the parent's type
     * for index differs.
     */
    private String dollType;
    /**
     * Inflated once per view, and installed on the adapter only when the first page comes back
     * empty.
     */
    private View emptyView3;

    public SubMainFragment() {
    }

    public static SubMainFragment newInstance(String type, int index) {
        SubMainFragment fragment = new SubMainFragment();
        Bundle args = new Bundle();
        args.putString("dollType", type);
        args.putInt("index", index);
        fragment.setArguments(args);
        // Type and index are kept in fields and in the arguments Bundle, which onCreate reads back.
        fragment.dollType = type;
        fragment.index = index;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Restores type and index when the system recreates the fragment through the no-argument
        // constructor, because the fields set by newInstance do not survive that; without the key
        // the current values stay.
        if (args != null && args.containsKey("index")) {
            dollType = args.getString("dollType");
            index = args.getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_main_wawa, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before any data request, since refreshDolls returns early while
        // mainAdapter is null.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mainAdapter = new MainAdapter(getActivity(), R.layout.fr_shouye_wawa_item);
        rvList.setLayoutManager(manager);
        mainAdapter.setOnLoadMoreListener(this);
        mainAdapter.setHasStableIds(true);
        rvList.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(this);
        emptyView3 = getActivity().getLayoutInflater().inflate(R.layout.ac_main_empty_view, rvList, false);
        // Asks for the next page once the list scrolls within ten items of its end, which is the
        // library's preload threshold.
        mainAdapter.setPreLoadNumber(10);
        mainAdapter.setLoadMoreView(new MainLoadMoreView());
        mainAdapter.setEnableLoadMore(true);
    }

    @Override
    protected void loadData() {
        refreshDolls();
    }

    @Override
    public void onDestroyView() {
        // Reset before the base call so a recreated view starts in the not-loaded state, as
        // applyDollType does on a type change.
        dataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshDolls();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; a non-200 code inside the response steps it
        // back, so a retry asks for the same page.
        page++;
        loadDolls(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Requests the first page of up to ten rooms for the tapped doll; any exception thrown
            // while building or enqueuing the call is printed and the tap does nothing.
            App.retrofit.create(WaWaListApiHolder.WaWaListApi.class)
                    .getWaWaList(App.myAccount.data.sid, 1, 10, mainAdapter.getData().get(position).getDollId())
                    .enqueue(new Tcallback<BaseEntity<WaWaListBaseData>>() {
                        @Override
                        public void onCallback(BaseEntity<WaWaListBaseData> waWaListDatas, int code) {
                            // A non-positive callback code, or a response with no rooms, ends here
                            // without any message.
                            if (code <= 0) {
                                return;
                            }
                            if (waWaListDatas.data.getRooms() == null || waWaListDatas.data.getRooms().isEmpty()) {
                                return;
                            }
                            // One room opens its live room directly unless its status is 2, which
                            // shows the toast instead; several rooms open the room list. The doll
                            // id is read again by position when the callback runs.
                            if (waWaListDatas.data.getRooms().size() == 1) {
                                if (waWaListDatas.data.getRooms().get(0).getStatus() == 2) {
                                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.ww_weixiu_tip));
                                    return;
                                }

                                WaWaLiveRoomActivity.start(getActivity(), waWaListDatas.data.getRooms().get(0));
                            } else {
                                WaWaListActivity.start(getActivity(), mainAdapter.getData().get(position).getDollId());
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void refreshDolls() {
        // Page is reset even before the view exists, so the first load after onViewCreated starts
        // from page 1.
        page = 1;
        if (mainAdapter == null) return;
        // Load-more stays off until the refresh callback turns it back on, so a load-more cannot
        // advance page while page 1 is in flight.
        mainAdapter.setEnableLoadMore(false);

        loadDolls(true);
    }

    private void loadDolls(boolean refreshDollList) {
        App.retrofit.create(HomeApiHolder.MainApi.class).getMainDolls(App.myAccount.data.sid, page, pageSize,
                dollType).enqueue(new NetCallback<BaseEntity<MainBaseDolls>>(new ResponseCallback<BaseEntity<MainBaseDolls>>() {
            @Override
            public void onCallback(BaseEntity<MainBaseDolls> response, int code) {

                // A null response returns before finishRefresh, leaving the pull-to-refresh header
                // in its current state.
                if (response == null) return;

                // Response code -8 only shows a toast; processing continues with the checks below.
                if (response.code == -8) {
                    ToastUtil.showToast(SubMainFragment.this.getActivity(), "娃娃机已下线");
                }
                dataLoaded = true;

                swipeRefreshLayout.finishRefresh();


                // A callback code other than 200 hides the load-more footer and returns before the
                // re-enable step at the end.
                if (code != 200) {
                    mainAdapter.loadMoreEnd(true);
                    return;
                }

                if (response != null) {
                    if (response.code != 200) {
                        // Only a load-more request rolls page back, e.g. a failed request for page
                        // 3 leaves page at 2; codes 302 and 304 are also broadcast as ErrorCode
                        // events.
                        if (!refreshDollList && page > 1) {
                            page--;
                        }
                        mainAdapter.loadMoreFail();

                        if (response.code == 302 || response.code == 304) {
                            EventBus.getDefault().post(new ErrorCode(response.code));
                        }
                    } else {
                        List<MainDolls> mainDollsList = response.data.getDolls();
                        int mainSize = (mainDollsList == null) ? 0 : mainDollsList.size();


                        // An empty first page clears the adapter's data and installs the empty
                        // view.
                        if (page == 1 && mainSize == 0) {
                            mainAdapter.getData().clear();
                            mainAdapter.setEmptyView(emptyView3);
                            mainAdapter.notifyDataSetChanged();
                        } else if (refreshDollList) {
                            // A refresh with results replaces the whole list; a load-more with
                            // results appends, and an empty later page adds nothing.
                            mainAdapter.replaceData(mainDollsList);
                        } else if (mainSize > 0) {
                            mainAdapter.addData(mainDollsList);
                        }

                        // attach marketing icons to the dolls whose icon id matches
                        if (MainFragment.marketInfo != null && mainDollsList != null) {
                            // Each icon id string is parsed as an int and compared with every
                            // doll's marketing icon id. When several icons share an id the last
                            // one wins, and a non-numeric id throws NumberFormatException.
                            for (int i = 0; i < MainFragment.marketInfo.getIcon().size(); i++) {
                                for (int j = 0; j < mainDollsList.size(); j++) {
                                    if (mainDollsList.get(j).getMarketingIconId() == Integer.parseInt(MainFragment.marketInfo.getIcon().get(i).getIcon_id())) {
                                        mainDollsList.get(j).setMarkeIcon(MainFragment.marketInfo.getIcon().get(i).getIcon_image());
                                    }
                                }

                            }
                        }
                        // With pageSize 10, ten items complete the load so more can be requested.
                        // Fewer end it, hiding the footer on a refreshed first page and showing
                        // the end view otherwise.
                        if (mainSize < pageSize) {
                            mainAdapter.loadMoreEnd(refreshDollList && page == 1);
                        } else {
                            mainAdapter.loadMoreComplete();
                        }
                    }
                }

                // Turned back on only after a refresh, since refreshDolls turned it off.
                if (refreshDollList) {
                    mainAdapter.setEnableLoadMore(true);
                }
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change checks whether the parent's type for this tab has changed.
        refreshDollTypeIfVisible();
    }

    private void refreshDollTypeIfVisible() {
        if (getUserVisibleHint()) {
            // The parent must be a MainFragment or the cast throws; with no parent, or no item at
            // index, nothing happens.
            MainFragment fragment = (MainFragment) getParentFragment();
            if (fragment != null) {
                DollTypeItemInfo currentItem = fragment.getDollType(index);
                if (currentItem != null && !isSameDollType(currentItem)) {
                    applyDollType(currentItem);
                }
            }
        }
    }

    /**
     * Clears dataLoaded and reloads from page 1 through onRefresh with the new type.
     */
    private void applyDollType(DollTypeItemInfo info) {
        dollType = info.getDollType();
        dataLoaded = false;
        onRefresh(swipeRefreshLayout);
    }

    public boolean isSameDollType(@NonNull DollTypeItemInfo info) {
        // TextUtils.equals treats two nulls as equal, so a null type matches a null current type.
        return TextUtils.equals(dollType, info.getDollType());
    }
}
