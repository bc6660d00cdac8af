/*
 * Shows a paged list of invited friends, each with avatar, nick and formatted registration time.
 * initView builds the adapter, connects its load-more hook and the pull-to-refresh hook to this
 * activity, then starts the first load. Both loads request one page from getInvitedFriends, using
 * the adapter's next page, a size of "20" and the session id. They differ only in the refresh flag
 * set on the adapter beforehand. The shared loadCallback passes the result or an error back to the
 * adapter and then ends the refresh animation.
 */
package com.talrera.module.inviteqrcode;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.InvitedGuysBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.PresenterView;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.inviteqrcode.api.InvitationApi;
import com.talrera.net.NetCallback;
import com.talrera.view.TitleBar;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InvitedGuysActivity extends BaseActivity<InvitationApi, InvitePresenter> implements PresenterView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rvInvited;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    private RecyclerAdapter<InvitedGuysBean.FriendsBean> adapter;

    /**
     * Used only inside convert below, and formats in the device's default time zone.
     */
    private java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.act_invited_guys;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("已邀请好友列表");

        adapter = new RecyclerAdapter<InvitedGuysBean.FriendsBean>(InvitedGuysActivity.this, R.layout.list_invited_guys) {

            @Override
            protected void convert(RecyclerViewHolder holder, InvitedGuysBean.FriendsBean item) {
                holder.setImageUrl(R.id.head, item.getAvatar());
                holder.setText(R.id.name, (CharSequence) item.getNick());
                // The registration time is read as seconds and scaled to milliseconds for Date;
                // the long literal keeps the product in long arithmetic.
                holder.setText(R.id.time, (CharSequence) dateFormat.format(new Date(item.getRegisterTime() * 1000L)));
            }
        };

        // Must match the "20" sent as page size in both requests below, or the adapter's paging
        // count and the server's pages drift apart.
        adapter.setPageSize(20);
        adapter.setOnLoadMoreListener(this);
        rvInvited.setLayoutManager(new LinearLayoutManager(InvitedGuysActivity.this));
        rvInvited.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(this);

        loadData();
    }

    @Override
    public void onLoadMoreRequested() {

        // The flag is set before the request because loadCallback is shared by both loads and
        // cannot tell them apart; the adapter's own state is what separates them.
        adapter.setRefresh(false);
        this.api.getInvitedFriends(adapter.getNextPage() + "", "20", App.myAccount.data.getSid())
                .enqueue(loadCallback);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadData() {
        adapter.setRefresh(true);
        this.api.getInvitedFriends(adapter.getNextPage() + "", "20", App.myAccount.data.getSid())
                .enqueue(loadCallback);
    }

    /**
     * A non-negative requestCode counts as success. Missing data or a missing friends list becomes
     * an empty page rather than an error. finishRefresh runs in every case, guarded because the
     * bound layout may already be gone.
     */
    private NetCallback loadCallback = new NetCallback(new ResponseCallback<BaseEntity<InvitedGuysBean>>() {
        @Override
        public void onCallback(BaseEntity<InvitedGuysBean> returnData, int requestCode) {
            if (requestCode > -1) {
                if (returnData.data != null && returnData.data.getFriends() != null) {
                    InvitedGuysActivity.this.adapter.onLoadSuccess(returnData.data.getFriends());
                } else {
                    InvitedGuysActivity.this.adapter.onLoadSuccess(new ArrayList<>());
                }
            } else {
                InvitedGuysActivity.this.adapter.onLoadError();
            }
            if (swipeLayout != null) {
                swipeLayout.finishRefresh();
            }
        }
    });

}
