package com.talrera.module.main;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.talrera.voicebroadcast.R;

/**
 * The footer of the doll grids: loading, failed (tap to retry) or no more dolls.
 */
public class MainLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_main_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
