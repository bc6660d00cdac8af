/*
 * Provides a text-only header for the SmartRefreshLayout pull-to-refresh library: one centred
 * label whose wording follows the layout's refresh state. The library calls onStateChanged as a
 * pull goes on. The label starts with the pull prompt and shows it again when the state returns to
 * None or PullDownToRefresh.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The pull-to-refresh header of the app's lists: it tells the user what a pull does.
 */
public class RefreshLottieHeader extends SimpleComponent implements RefreshHeader {

    private final TextView label;

    public RefreshLottieHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // 16dp of padding above and below the label sets the header's height around the text.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centres the full-width label inside the header.
        params.addRule(CENTER_IN_PARENT);
        addView(label, params);
        label.setText("下拉刷新");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not named in this chain leave the label's current text as it is.
        if (newState == RefreshState.ReleaseToRefresh) {
            label.setText("释放立即刷新");
        } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
            label.setText("正在刷新...");
        } else if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            label.setText("下拉刷新");
        }
    }
}
