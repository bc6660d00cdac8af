package com.talrera.module.common.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid spans for a RecyclerAdapter: its top view and empty view take a whole row, items one cell.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerAdapter<?> adapter;
    private final int spanCount;

    public GridSpanSizeLookup(RecyclerAdapter<?> adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isFullRow(position) ? spanCount : 1;
    }

    int getSpanCount() {
        return spanCount;
    }
}
