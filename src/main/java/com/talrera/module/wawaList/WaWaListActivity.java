/*
 * Lists the rooms for the doll id passed in, loads them through the presenter and opens the live
 * room on a child click unless the room's status is 2. initView reads the extra and wires up the
 * list and pull-to-refresh, and initData makes the first load. Each refresh and each reserve
 * result reloads page 1 with 20 rooms. showWaWaData replaces the list and ends the refresh.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ReserveBaseInfo;
import com.talrera.bean.WaWaListBaseData;
import com.talrera.bean.WaWaListInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.wawaList.WaWaListContract.WaWaListView;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

/**
 * The rooms that show one doll (extra "dollId"); tapping a room enters it, unless it is under
 * repair.
 */
public class WaWaListActivity extends BaseActivity<WaWaListContract.WaWaListApi, WaWaListPresenter> implements WaWaListView {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mSwipeRefreshLayout;

    private WaWaListAdapter adapter;
    private String dollId;

    public static void start(Context context, String dollId) {
        context.startActivity(new Intent(context, WaWaListActivity.class).putExtra("dollId", dollId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_wawa_list;
    }

    @Override
    protected void initView() {
        // Read before any load, because every request sends it; a missing extra gives null.
        dollId = getIntent().getStringExtra("dollId");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        adapter = new WaWaListAdapter(this, R.layout.item_wawa_list, new ArrayList<>());
        // A child click, not an item click, so only the row views the adapter registers open a
        // room.
        adapter.setOnItemChildClickListener((a, view, position) -> enterRoom(adapter.getData().get(position)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(layout -> load());
    }

    @Override
    protected void initData() {
        load();
    }

    private void load() {
        // Always page 1 with a size of 20, so the list holds at most the first 20 rooms and a
        // refresh starts again from the top.
        presenter.loadWaWaList(App.myAccount.data.sid, 1, 20, dollId);
    }

    private void enterRoom(WaWaListInfo info) {
        if (info.getStatus() == 2) {
            ToastUtil.showToast(this, getString(R.string.ww_weixiu_tip));
        } else {
            WaWaLiveRoomActivity.start(this, info);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showWaWaData(BaseEntity<WaWaListBaseData> data) {
        // The refresh is ended first, so the spinner stops even when the reply has no rooms.
        mSwipeRefreshLayout.finishRefresh();
        // A reply without rooms leaves the current list as it was.
        if (data != null && data.data != null && data.data.getRooms() != null) {
            adapter.setNewData(data.data.getRooms());
        }
    }

    @Override
    public void showReserveResult(ReserveBaseInfo info, int pos) {
        // Any reserve result reloads the whole list from page 1.
        load();
    }
}
