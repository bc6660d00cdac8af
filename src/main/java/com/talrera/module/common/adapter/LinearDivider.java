package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal list: startSpace before the first item, space between items and
 * endSpace after the last.
 */
public class LinearDivider extends RecyclerView.ItemDecoration {

    private final int startSpace;
    private final int space;
    private final int endSpace;

    public LinearDivider(int startSpace, int space, int endSpace) {
        this.startSpace = startSpace;
        this.space = space;
        this.endSpace = endSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        outRect.left = position == 0 ? startSpace : space;
        outRect.right = position == state.getItemCount() - 1 ? endSpace : 0;
    }
}
