package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid whose spans come from a GridSpanSizeLookup: horizontalSpace between and
 * around the cells of a row, verticalSpace below each cell, topSpace above the first row of
 * cells and bottomSpace below the last. Full-row views (top view, empty view) get no spacing.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int topSpace;
    private final int bottomSpace;
    private final GridSpanSizeLookup lookup;

    public GridItemDecoration(int horizontalSpace, int verticalSpace, int topSpace, int bottomSpace, GridSpanSizeLookup lookup) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.lookup = lookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int spanCount = lookup.getSpanCount();
        if (lookup.getSpanSize(position) >= spanCount) return;
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        int firstRow = -1;
        for (int i = 0; i <= position; i++) {
            if (lookup.getSpanSize(i) < spanCount) {
                firstRow = lookup.getSpanGroupIndex(i, spanCount);
                break;
            }
        }
        // Each cell gives up the same width: left edge, gaps and right edge are all horizontalSpace.
        outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
        outRect.right = (column + 1) * horizontalSpace / spanCount;
        outRect.top = row == firstRow ? topSpace : 0;
        int itemCount = state.getItemCount();
        int lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        outRect.bottom = row == lastRow ? bottomSpace : verticalSpace;
    }
}
