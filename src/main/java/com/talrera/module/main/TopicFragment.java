package com.talrera.module.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ThematicEntity;
import com.talrera.bean.ThematicItemEntity;
import com.talrera.module.base.BaseDollFragment;
import com.talrera.voicebroadcast.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 专题: the themed blocks of one thematic type (argument {@link #THEMATIC_TYPE_ID}), page by page,
 * shown by TopicAdapter. Type 6 is a title picture; the others share one block layout.
 */
public class TopicFragment extends BaseDollFragment {

    public static final String THEMATIC_TYPE_ID = "thematicTypeId";
    private static final int PAGE_SIZE = 10;

    private TopicAdapter adapter;
    private int page;

    public static TopicFragment newInstance(String thematicTypeId) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString(THEMATIC_TYPE_ID, thematicTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_topic;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new TopicAdapter() {
            {
                for (int type = 0; type < 8; type++) {
                    addItemType(type, type == 6 ? R.layout.item_topic_title : R.layout.item_topic);
                }
            }
        };
        RecyclerView rv_topic = view.findViewById(R.id.rv_topic);
        rv_topic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_topic.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadPage(page + 1));
        loadPage(1);
    }

    private void loadPage(final int pageNumber) {
        getApi2().reqThematicData(Account.curSid(), getArguments().getString(THEMATIC_TYPE_ID), pageNumber, PAGE_SIZE)
                .enqueue(new Callback<BaseEntity<ThematicEntity>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<ThematicEntity>> call, Response<BaseEntity<ThematicEntity>> response) {
                        if (adapter == null) return;
                        BaseEntity<ThematicEntity> body = response.body();
                        if (body == null || body.code != 200 || body.data == null || body.data.list == null) {
                            adapter.loadMoreFail();
                            return;
                        }
                        List<ThematicItemEntity> items = body.data.list;
                        page = pageNumber;
                        if (pageNumber == 1) {
                            adapter.setNewData(items);
                        } else {
                            adapter.addData(items);
                        }
                        if (items.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<ThematicEntity>> call, Throwable t) {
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
