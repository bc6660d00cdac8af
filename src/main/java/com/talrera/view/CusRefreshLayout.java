package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: pull down only, with the app's default header. Paging is left
 * to the lists' own load-more rows.
 */
public class CusRefreshLayout extends SmartRefreshLayout {

    public CusRefreshLayout(Context context) {
        this(context, null);
    }

    public CusRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLoadMore(false);
    }
}
