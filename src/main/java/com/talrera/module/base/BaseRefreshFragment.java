/*
 * Pull-to-refresh base fragment built on SmartRefreshLayout. After the view is created, it takes
 * the refresh layout, either the root itself or the child with id swipe, and registers itself as
 * its listener. Once the activity is created, it posts autoRefresh with a 200 ms delay;
 * SmartRefreshLayout then runs the subclass's onRefresh, which loads. A subclass calls finishLoad
 * when a load ends, which stops the header and marks the data loaded. onDestroyView cancels a
 * pending delayed refresh.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * base下拉刷新fragment
 */

public abstract class BaseRefreshFragment extends BaseDollFragment implements OnRefreshListener {
    protected SmartRefreshLayout refreshLayout;
    protected boolean viewCreated;
    protected boolean dataLoaded;
    /**
     * Handler() binds to the Looper of the thread that creates the fragment, so loadRunnable runs
     * on that thread.
     */
    protected Handler handler = new Handler();
    protected Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            autoRefresh();
        }
    };
    private View emptyView;
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            autoRefresh();
            onRefresh(refreshLayout);
            emptyView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        bindRefreshLayout(view);
    }

    private void bindRefreshLayout(View view) {
        if (view == null) return;
        if (view instanceof SmartRefreshLayout) {
            refreshLayout = (SmartRefreshLayout) view;
        } else {
            // When the root is not the layout itself, a descendant with id swipe is required;
            // without it the fragment fails with this RuntimeException.
            refreshLayout = view.findViewById(R.id.swipe);
            if (refreshLayout == null) {
                throw new RuntimeException("content must have a RefreshLayout with id of R.id.refresh_view");
            }
        }
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDataDelayed();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // Drops a pending delayed autoRefresh so it cannot run against the layout of a destroyed
        // view.
        handler.removeCallbacks(loadRunnable);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        // Subclasses that keep BaseDollFragment's onCreateView must override this with a real
        // layout. Those that inflate their own view, as CashDetailListFragment does, can leave it.
        return 0;
    }

    protected void loadDataDelayed() {
        // After finishLoad has run once, a recreated view gets no automatic refresh; for example,
        // returning from the back stack does not reload.
        if (dataLoaded) return;

        handler.postDelayed(loadRunnable, 200);
    }

    protected abstract void loadData();

    protected void finishLoad() {
        if (refreshLayout != null) refreshLayout.finishRefresh();
        // Set whether the load succeeded or failed; the caller decides when a load counts as
        // finished.
        dataLoaded = true;
    }

    /**
     * 自动刷新
     */
    protected void autoRefresh() {
        // refreshLayout is assigned in onViewCreated, so calling this earlier throws a
        // NullPointerException.
        refreshLayout.autoRefresh();
    }
}
