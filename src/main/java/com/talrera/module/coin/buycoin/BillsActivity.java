/*
 * Shows the user's coin bill history as a paged list with pull-to-refresh and scroll-triggered
 * loading of further pages. `page` is the shared cursor: load-more advances it, refresh resets it
 * to 1, and `loadData` requests that page for the signed-in account. The response callback drops
 * replies for a page that is no longer current. Page 1 replaces the list and later pages append to
 * it. `appendHistories` then switches between the list and the empty view.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrera.bean.BillsBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.ResponseCallback;
import com.talrera.net.NetCallback;
import com.talrera.util.LogUtils;
import com.talrera.util.OnLoadMoreListener;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BillsActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_bills_content)
    LinearLayout llBillsContent;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private BillsRvAdapter adapter;

    private OnLoadMoreListener loadMoreListener;

    /**
     * Backing list shared with the adapter by reference. It is mutated in place and followed by
     * `notifyDataSetChanged`, never replaced.
     */
    private ArrayList<BillsBean.Data.History> histories = new ArrayList<>();
    /**
     * 1-based page of the next request, sent as a string together with `pageSize`.
     */
    int page = 1;
    int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setStatusBarWordColor(false);
        initRecyclerView();
        loadData();

    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setHasFixedSize(true);
        adapter = new BillsRvAdapter(R.layout.item_bills, histories);
        recycleView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // `page` is advanced before the request, so the guard in `loadData` compares
                // replies against this new value.
                page++;
                LogUtils.debug("onLoadMore:"+page);
                loadData();
            }
        };
        recycleView.addOnScrollListener(loadMoreListener);
    }

    private void appendHistories(List<BillsBean.Data.History> datas) {
        try {
            histories.addAll(datas);
            adapter.notifyDataSetChanged();
            // The empty state depends on the whole accumulated list, not on the page just
            // received.
            if (histories.size() > 0) {
                llNoContent.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                llNoContent.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    private void loadData() {
        // Without an account and its data, no request is made.
        if (App.myAccount == null || App.myAccount.data == null) {
            return;
        }
        BillsApi api = App.retrofit.create(BillsApi.class);
        // Captures the page this request was for. Example: refresh sets `page` to 1 while page 3
        // is in flight. The page-3 reply sees 3 != 1 and returns, so it cannot append onto the
        // refreshed list. That reply also skips `finishRefresh`.
        final int requestPage = page;
        Call<BillsBean> call = api.getBills(App.myAccount.data.sid, page + "", pageSize + "");
        call.enqueue(new NetCallback<>(new ResponseCallback<BillsBean>() {
            @Override
            public void onCallback(BillsBean data, int errNu) {
                if (requestPage != page) return;
                swipeRefreshLayout.finishRefresh();
                if (data == null) return;
                // Page 1 replaces the list, so old rows are cleared before appending. Later pages
                // only append.
                if (page == 1) {
                    histories.clear();
                    adapter.notifyDataSetChanged();
                }

                if (data.getData() != null) {
                    appendHistories(data.getData().getHistory());
                    // `loadComplete` on the scroll listener is called only when the server reports
                    // more rows.
                    if (data.getData().isMore()) {
                        loadMoreListener.loadComplete();
                    }
                } else {
                    llNoContent.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();

    }
}
