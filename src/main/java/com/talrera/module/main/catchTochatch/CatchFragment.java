/*
 * Lists recommended rooms in pages of PAGE_SIZE. onViewCreated wires the adapter, shows the guide
 * once and asks for offset 0, and scrolling asks loadRooms for offset rooms.size(). The loading
 * flag keeps one request in flight. Each reply either replaces the list (offset 0) or adds to it,
 * then tells the adapter whether more may follow. A row tap builds a WaWaListInfo from that row's
 * room id and doll image and opens the live room. onDestroyView clears the adapter, so late
 * replies are dropped.
 */
package com.talrera.module.main.catchTochatch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrera.bean.Account;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.WaWaListInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseDollFragment;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 抓抓看: the recommended live rooms, one per row with its stream, players and chat; a row opens
 * its room. The list pages on as the user scrolls. A one-time guide covers the list on the first
 * visit until tapped.
 */
public class CatchFragment extends BaseDollFragment {

    private static final int PAGE_SIZE = 10;
    /**
     * This preference key, read and written through the app context, stops the guide from showing
     * again after its first tap.
     */
    private static final String GUIDE_SHOWN = "catch_guide_shown";

    @BindView(R.id.rv_catch)
    RecyclerView rv_catch;
    @BindView(R.id.guide_viewstub)
    ViewStub guide_viewstub;

    private final List<CatchRecommendDollsBean.Data.RoomRecommendInfo> rooms = new ArrayList<>();
    private CatchShowAdapter adapter;
    /**
     * True while a page request is out. Further requests, including load-more during the first
     * load, are ignored until its reply or failure clears the flag.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_catch;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CatchShowAdapter(getContext(), R.layout.item_catch_show, rooms);
        rv_catch.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_catch.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadRooms(rooms.size()));
        adapter.setOnItemClickListener((a, v, position) -> {
            WaWaListInfo info = new WaWaListInfo();
            info.setRoomId(rooms.get(position).getRoomId());
            info.setDollImage(rooms.get(position).getDollImage());
            WaWaLiveRoomActivity.start(getActivity(), info);
        });

        // The stub is only inflated on the first visit. Tapping the guide hides it and stores the
        // key, so later visits skip it.
        if (!(boolean) SPUtils.get(App.mContext, GUIDE_SHOWN, false)) {
            View guide = guide_viewstub.inflate();
            guide.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
                SPUtils.put(App.mContext, GUIDE_SHOWN, true);
            });
        }
        loadRooms(0);
    }

    private void loadRooms(final int start) {
        if (loading) return;
        loading = true;
        getApi2().reqCatchRooms(Account.curSid(), start, PAGE_SIZE).enqueue(new Callback<CatchRecommendDollsBean>() {
            @Override
            public void onResponse(Call<CatchRecommendDollsBean> call, Response<CatchRecommendDollsBean> response) {
                loading = false;
                // The view was torn down while the request was out.
                if (adapter == null) return;
                CatchRecommendDollsBean body = response.body();
                if (body == null || body.code != 200 || body.data == null) {
                    adapter.loadMoreFail();
                    return;
                }
                List<CatchRecommendDollsBean.Data.RoomRecommendInfo> page = body.data.getRoomRecommendInfos();
                // A null list counts as an empty page, which below ends paging.
                if (page == null) page = new ArrayList<>();
                if (start == 0) {
                    rooms.clear();
                    rooms.addAll(page);
                    adapter.setNewData(rooms);
                } else {
                    adapter.addData(page);
                }
                // A short page is the last one: 7 of 10 ends paging, while exactly 10 lets the
                // adapter ask for the next offset.
                if (page.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<CatchRecommendDollsBean> call, Throwable t) {
                loading = false;
                if (adapter != null) adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
    }
}
