/*
 * Builds a two-tab header in code above a frame and swaps a child fragment into that frame for the
 * selected tab. Tab 0 shows the grab-mode order list and tab 1 the exchange orders page. current
 * holds the tab on show. onViewCreated restores the tab from the saved state, and
 * onSaveInstanceState writes it back under "tab".
 */
package com.talrera.module.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.voicebroadcast.R;

/**
 * The orders page: the orders of caught dolls (grab mode) and, on the second tab, the exchange
 * orders by status (OrderExchangeFragment).
 */
public class OrderFragment extends Fragment {

    private TextView[] tabs;
    /**
     * -1 means no page has been committed yet, so the first select call always commits, even for
     * tab 0.
     */
    private int current = -1;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        String[] titles = {"娃娃订单", "兑换订单"};
        tabs = new TextView[titles.length];
        // 12dp in pixels; at density 3 this gives 36 px of top and bottom padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(inflater.getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            tabs[i] = tab;
            // Zero width with weight 1 splits the bar evenly, so each of the two tabs takes half.
            bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.order_frame);
        // Zero height with weight 1 gives the frame all the height left below the tab bar.
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no saved state the first tab opens; after recreation the saved index is selected.
        select(savedInstanceState != null ? savedInstanceState.getInt("tab") : 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // max stores 0 when no tab has been selected yet, so a restore never asks for -1.
        outState.putInt("tab", Math.max(current, 0));
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The colors are applied on every call, before the early return, so the tapped tab is
            // always the highlighted one.
            tabs[i].setTextColor(i == index ? Color.parseColor("#FF4057") : Color.parseColor("#262626"));
        }
        // A tap on the tab already shown keeps its page instead of replacing it, so that list
        // keeps its state.
        if (index == current) return;
        current = index;
        // The grab list is given status 4 and the ORDERGRAB mode; the exchange page takes no
        // arguments.
        Fragment page = index == 0 ? OrderChildFragment.newInstance(4, OrderChildFragment.ORDERGRAB)
                : OrderExchangeFragment.newInstance();
        // commitAllowingStateLoss lets the switch go through even after the state has been saved;
        // in that case, the switch is missing from the saved state.
        getChildFragmentManager().beginTransaction().replace(R.id.order_frame, page).commitAllowingStateLoss();
    }
}
