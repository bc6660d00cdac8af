package com.talrera.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll listener for a list with a LinearLayoutManager: when the user scrolls down to its last
 * row, onLoadMore is called once; it is called again only after loadComplete says that page has
 * arrived and more may follow.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean loading;

    public abstract void onLoadMore();

    /** The requested page has arrived; the next scroll to the end asks for another. */
    public void loadComplete() {
        loading = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (loading || dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loading = true;
            onLoadMore();
        }
    }
}
