/*
 * Lists the play records of one session. The static starter puts sessionId and type into the
 * Intent, and initData reads them back. initData then sends a single GET roomController/playRecord
 * through App.retrofit. The reply either fills a DollsRecordAdapter or shows the tv_empty text.
 * There is no paging: each screen opening makes exactly one request and keeps whatever the reply
 * holds.
 */
package com.talrera.module.customerService;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollsRecordEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.adpater.DollsRecordAdapter;
import com.talrera.net.Tcallback;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's play records (catch results with their appeal state), shown with DollsRecordAdapter.
 * Started with the session id and the record type to list.
 */
public class DollsRecordActivity extends BaseActivity {

    /** The play records of a session on the main server. */
    public interface RecordApi {
        /**
         * Retrofit appends sessionId and type as query parameters to the main server's base
         * address.
         */
        @GET("roomController/playRecord")
        Call<BaseEntity<DollsRecordEntity>> getPlayRecord(@Query("sessionId") String sessionId, @Query("type") int type);
    }

    public static void startDollsSelectorActivity(Context context, String sessionId, int type) {
        // The extra keys "sessionId" and "type" must match the ones initData reads back.
        Intent intent = new Intent(context, DollsRecordActivity.class);
        intent.putExtra("sessionId", sessionId);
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
        ((TextView) findViewById(R.id.tv_title)).setText("游戏记录");
        final TextView tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        final DollsRecordAdapter adapter = new DollsRecordAdapter(this, R.layout.item_dolls_record, new ArrayList<>());
        rv.setAdapter(adapter);
        // type falls back to 1 when the Intent carries none.
        App.retrofit.create(RecordApi.class)
                .getPlayRecord(getIntent().getStringExtra("sessionId"), getIntent().getIntExtra("type", 1))
                .enqueue(new Tcallback<BaseEntity<DollsRecordEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<DollsRecordEntity> entity, int code) {
                        // Only a non-negative code with a non-empty play list fills the adapter. A
                        // failed call, a missing body, a missing list or an empty list all lead to
                        // the empty text.
                        boolean has = code > -1 && entity != null && entity.data != null
                                && entity.data.getPlayList() != null && !entity.data.getPlayList().isEmpty();
                        if (has) {
                            // Replaces the rows with the received records; the empty text is
                            // hidden after, in case it is showing.
                            adapter.setNewData(entity.data.getPlayList());
                            hideView(tvEmpty);
                        } else {
                            showView(tvEmpty);
                        }
                    }
                });
    }
}
