package com.talrera.module.dolls.dollfavorites;

import android.widget.TextView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollsCollectionEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.voicebroadcast.R;

/**
 * The user's favourite dolls (userController/collectionDolls, first page of 20).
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
        getApi().reqUserDollsCollections(App.myAccount.data.sid, 1, 20).enqueue(new Tcallback<BaseEntity<DollsCollectionEntity>>() {
            @Override
            public void onCallback(BaseEntity<DollsCollectionEntity> entity, int code) {
                // DollsCollectionEntity carries no doll list yet, so the empty hint stays.
                showView(tvEmpty);
            }
        });
    }
}
