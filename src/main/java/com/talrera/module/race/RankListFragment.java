/*
 * Shows one ranking list in a pull-to-refresh RecyclerView, filled from the race-rank API for the
 * rank type passed in the arguments. newInstance stores the type, onCreate reads it and builds the
 * row adapter, and onViewCreated attaches that adapter to the list. Pull-to-refresh and load-more
 * both set the adapter's refresh flag and then call loadData. Its callback ends the loading state
 * and hands the rows, or an error, to the adapter.
 */
package com.talrera.module.race;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.RaceRankWrap;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.net.Tcallback;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RankListFragment extends BaseRefreshFragment
        implements OnLoadMoreListener {
    private int                         rankType;
    private RecyclerAdapter<RaceRankWrap.Bean> adapter;

    public static RankListFragment newInstance(int rank) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", rank);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments from newInstance; when opened from RankDialog, the type is 0 for
        // this week and 1 for last week.
        rankType = getArguments().getInt("type");
        adapter = new RecyclerAdapter<RaceRankWrap.Bean>(getContext(), R.layout.list_race_rank) {
            // Icons for ranks 1 to 3 in order, with the last entry shared by every rank from 4
            // upward.
            int[] rankIcons = new int[]{R.drawable.race1, R.drawable.race2, R.drawable.race3, R.drawable.oval_gray};

            @Override
            protected void convert(RecyclerViewHolder helper, RaceRankWrap.Bean item) {
                int rank = item.getRank();
                helper.setText(R.id.tv_name, item.getNick());
                helper.setText(R.id.tv_credit, item.getCatchCount() + "积分");
                helper.setImageUrl(R.id.iv_photo, item.getAvatar());

                // Ranks above the array length map to the last icon. Rank 2 gives index 1, the
                // race2 background and empty text; rank 7 is capped to 4, giving index 3, the gray
                // oval, with "7" drawn on it.
                int cappedRank = Math.min(item.getRank(), rankIcons.length);
                helper.setBackgroundResource(R.id.tv_rank, rankIcons[cappedRank - 1]);
                helper.setText(R.id.tv_rank, rank > 3 ? String.valueOf(rank) : "");

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                       // Opens UserDollsActivity for the clicked row's user, passing that row's
                       // id, avatar and nickname.
                       UserDollsActivity.startUserDollsActivity(getActivity(), item.getUserId(), item.getAvatar(), item.getNick());
                    }
                });
            }
        };
        adapter.setEmptyResource(R.layout.empty_race_rank);
        adapter.setOnLoadMoreListener(this);
        adapter.setPageSize(20);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_refresh, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.recycle);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        getFullApi2().reqRaceRank(Account.curSid(), rankType, 1)
                .enqueue(new Tcallback<BaseEntity<RaceRankWrap>>(this) {
                    @Override
                    public void onCallback(BaseEntity<RaceRankWrap> data, int code) {
                        // finishLoad is called before the code check, so it runs on failure as
                        // well as on success.
                        finishLoad();
                        // Only a positive code counts as success; zero or a negative code goes to
                        // onLoadError.
                        if (code > 0) {
                            adapter.onLoadSuccess(data.data.getRankList(), false);
                        } else {
                            adapter.onLoadError();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        adapter.setRefresh(true);
        loadData();
    }
}
