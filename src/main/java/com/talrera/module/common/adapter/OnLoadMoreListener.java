package com.talrera.module.common.adapter;

/**
 * Told by a RecyclerAdapter when its last row is shown and the server may have another page.
 */
public interface OnLoadMoreListener {
    void onLoadMoreRequested();
}
