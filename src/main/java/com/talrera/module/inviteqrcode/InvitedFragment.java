/*
 * Shows the full list of invited friends in pages of 20, with pull-to-refresh and load-more. The
 * page field is the only paging state: load-more increments it, refresh resets it to 1, and each
 * response is checked against it so answers for a page beyond the current one are dropped. Page 1
 * replaces the adapter's data, later pages append, and a page shorter than pageSize ends
 * load-more.
 */
package com.talrera.module.inviteqrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.InvitedGuysBean;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.net.Tcallback;
import com.talrera.util.MyLinearLayoutManager;
import com.talrera.view.AutoToolbar;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InvitedFragment extends CompatFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.toolbar)
    AutoToolbar toolbar;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_ranking_list)
    RecyclerView recyclerView;

    private invitedAdapter adapter;
    /**
     * Page last requested, counted from 1; a later page that returns no data rolls it back by one.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Empty list handed to the adapter when it is created.
     */
    List<InvitedGuysBean.FriendsBean> friends = new ArrayList<>();
    public static InvitedFragment newInstance() {
        return new InvitedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invited, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The first page is requested before the refresh listener is attached.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadCurrentPage();
        initRefresh();
    }

    private void initViews() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentActivity.finish();
            }
        });
        adapter = new invitedAdapter(R.layout.item_invited, friends, this);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);

    }

    private void loadCurrentPage() {

        loadInvitedList(page);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {

        // The page advances before the request, so handleInvitedList rolls it back if that page
        // brings no data.
        page++;
        loadInvitedList(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        page = 1;
        loadInvitedList(page);
    }

    /**
     * lastPage is the page this request was made for; handleInvitedList compares it with the live
     * page field when the answer arrives.
     */
    private void loadInvitedList(final int lastPage) {

        getApi().reqInvitedList(lastPage + "", pageSize + "", App.myAccount.data.sid).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object response, int cacheType) {

                handleInvitedList((BaseEntity<InvitedGuysBean>) response, cacheType);
            }

            private void handleInvitedList(BaseEntity<InvitedGuysBean> data, int requestState) {
                // A response for a later page than the current one is outdated (e.g. after a refresh).
                if (lastPage > page) return;
                // Unbind sets swipeRefreshLayout to null. A failure (no data) also ends the refresh.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.finishRefresh();
                }
                // No data: page 1 only ends the refresh, while a later page rolls page back to
                // lastPage - 1 and marks load-more as failed.
                if (data == null || data.data == null) {
                    if (lastPage != 1) {
                        page = lastPage - 1;
                        adapter.loadMoreFail();
                    }
                    return;
                }
                List<InvitedGuysBean.FriendsBean> friends = data.data.getFriends();
                Boolean isMore = data.data.isMore();
                // An empty page marks load-more finished for later pages; for page 1 the list on
                // screen is left as it was.
                if(friends == null || friends.isEmpty() || friends.size() ==0){
                    if (lastPage != 1) {
                        adapter.loadMoreEnd(false);
                    }
                    return;
                }
                if(lastPage == 1){
                    adapter.setNewData(friends);
                }else {
                    adapter.addData(friends);
                }
                // With a pageSize of 20, a full page of 20 calls loadMoreComplete so more can be
                // requested, and a page of 7 calls loadMoreEnd(true).
                if(friends.size() < pageSize){
                    adapter.loadMoreEnd(true);
                }else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
