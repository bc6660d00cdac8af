package com.talrera.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fixed space around each item of a list or grid: top, left, bottom and right, in pixels. The
 * first skip items (a header, say) get none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int left;
    private final int bottom;
    private final int right;
    private final int skip;

    public SpaceItemDecoration(int top, int left, int bottom, int right, int skip) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.skip = skip;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < skip) return;
        outRect.set(left, top, right, bottom);
    }
}
