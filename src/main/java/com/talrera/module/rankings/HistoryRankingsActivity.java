/*
 * Lists the previous period's ranking of the kind chosen by the "type" extra, in a simple list
 * screen. initData sets the title and empty label from the type and builds the adapter with its
 * row layout. It then asks reqLastRakingsList for rankType "1" or "2". A reply with rows fills the
 * adapter; any other reply shows the empty label.
 */
package com.talrera.module.rankings;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.voicebroadcast.R;

/**
 * The previous period's ranking: type 0 = 高手榜 (rankType "1"), 1 = 伯乐榜 (rankType "2").
 */
public class HistoryRankingsActivity extends BaseActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HistoryRankingsActivity.class);
        // Any value other than 0 is treated as the second ranking throughout the screen.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_simple_list;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 0 ? "上期高手榜" : "上期伯乐榜");
        final TextView tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无上期榜单");
        // The adapter passes layout 0 to its base; as BRVAH 2.x lets a subclass, the row layout
        // is set here.
        final LastRankingsListAdapter adapter = new LastRankingsListAdapter() {
            {
                // The instance initializer runs after the adapter's constructor, so the row layout
                // is set before any row is created.
                mLayoutResId = R.layout.item_last_rankings;
            }
        };
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // The app name string goes in the last request argument.
        getApi().reqLastRakingsList(App.myAccount.data.sid, type == 0 ? "1" : "2", getString(R.string.my_app_name))
                .enqueue(new Tcallback<BaseEntity<LastRankingsEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<LastRankingsEntity> entity, int code) {
                        // Only a positive code with a non-empty list fills the list; a null or
                        // empty list also shows the empty label.
                        if (code > 0 && entity.data.list != null && !entity.data.list.isEmpty()) {
                            adapter.setNewData(entity.data.list);
                        } else {
                            showView(tvEmpty);
                        }
                    }
                });
    }
}
