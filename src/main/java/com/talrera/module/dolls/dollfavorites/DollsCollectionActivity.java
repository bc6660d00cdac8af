/*
 * Shows the user's favourite dolls in a two-column grid with MainAdapter and home-grid cells. One
 * request asks for page 1 with 20 entries. A usable reply fills the grid; otherwise the "暂无收藏"
 * text is shown. Tapping a cell opens the rooms of that doll.
 */
package com.talrera.module.dolls.dollfavorites;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollsCollectionEntity;
import com.talrera.bean.MainDolls;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.MainAdapter;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.net.Tcallback;
import com.talrera.voicebroadcast.R;

/**
 * The user's favourite dolls (userController/collectionDolls, first page of 20) in the home grid's
 * cells; a tap opens that doll's rooms.
 */
public class DollsCollectionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_simple_list;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
        final TextView tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无收藏");
        RecyclerView rvList = findViewById(R.id.rv_list);
        // Two cells per row.
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        final MainAdapter adapter = new MainAdapter(this, R.layout.fr_shouye_wawa_item);
        // position indexes the adapter's data. The item is cast to MainDolls, and its doll id
        // picks the rooms to open.
        adapter.setOnItemClickListener((a, view, position) ->
                WaWaListActivity.start(this, ((MainDolls) a.getData().get(position)).getDollId()));
        rvList.setAdapter(adapter);
        // Page 1 with size 20: with more than 20 favourites, only the first 20 are listed, since
        // no further page is requested.
        getApi().reqUserDollsCollections(App.myAccount.data.sid, 1, 20).enqueue(new Tcallback<BaseEntity<DollsCollectionEntity>>() {
            @Override
            public void onCallback(BaseEntity<DollsCollectionEntity> entity, int code) {
                // A positive code with a non-empty doll list fills the grid; anything else shows
                // the empty text.
                if (code > 0 && entity.data.dolls != null && !entity.data.dolls.isEmpty()) {
                    adapter.setNewData(entity.data.dolls);
                } else {
                    showView(tvEmpty);
                }
            }
        });
    }
}
