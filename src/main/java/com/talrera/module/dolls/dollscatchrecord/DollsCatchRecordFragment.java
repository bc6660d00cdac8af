/*
 * Lists who caught dolls in one room. newInstance stores roomId in the fragment arguments, and
 * initData reads it back to request roomController/catchRecord. Until a non-empty list arrives,
 * the placeholder text "暂无抓中记录" stays visible and the list has no adapter. On success the
 * placeholder is hidden and a RecyclerAdapter built in place shows an avatar, a nick and the
 * caught doll's name per row.
 */
package com.talrera.module.dolls.dollscatchrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CatchHistory;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.net.Tcallback;
import com.talrera.voicebroadcast.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The 抓中记录 tab of the live room's doll panel: who caught a doll in the room it is created with
 * (roomId).
 */
public class DollsCatchRecordFragment extends BaseFragment {

    /** The catches of one room on the main server. */
    public interface RecordApi {
        /**
         * roomId is sent as a query parameter to the main server.
         */
        @GET("roomController/catchRecord")
        Call<BaseEntity<List<CatchHistory.Data>>> getCatchRecord(@Query("roomId") String roomId);
    }

    public static DollsCatchRecordFragment newInstance(String roomId) {
        DollsCatchRecordFragment fragment = new DollsCatchRecordFragment();
        // Arguments are restored when the fragment is recreated, so roomId is still there;
        // initData reads it with the same "roomId" key.
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_doll_tab_page;
    }

    @Override
    protected void initData() {
        final TextView tvContent = getMyView().findViewById(R.id.tv_content);
        // Shown as long as no records arrive.
        tvContent.setText("暂无抓中记录");
        final RecyclerView rv = getMyView().findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        App.retrofit.create(RecordApi.class).getCatchRecord(getArguments().getString("roomId"))
                .enqueue(new Tcallback<BaseEntity<List<CatchHistory.Data>>>(this) {
                    @Override
                    public void onCallback(BaseEntity<List<CatchHistory.Data>> entity, int code) {
                        // A negative code or an empty list returns at once, leaving the
                        // placeholder shown and no adapter set.
                        if (code < 0 || entity.data.isEmpty()) return;
                        tvContent.setVisibility(View.GONE);
                        // The adapter is created only once the data is in, and its constructor
                        // copies the received records into its own list.
                        rv.setAdapter(new RecyclerAdapter<CatchHistory.Data>(getContext(), R.layout.item_catch_record, entity.data) {
                            @Override
                            protected void convert(RecyclerViewHolder holder, CatchHistory.Data item) {
                                holder.setImageUrl(R.id.iv_avatar, item.avatar);
                                holder.setText(R.id.tv_name, item.nick);
                                // Each row reads "抓中了 " followed by the doll's name.
                                holder.setText(R.id.tv_doll_name, "抓中了 " + item.doll_name);
                            }
                        });
                    }
                }.showToast(false));
    }
}
