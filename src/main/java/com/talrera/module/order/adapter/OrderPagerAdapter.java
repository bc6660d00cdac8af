package com.talrera.module.order.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talrera.module.order.OrderChildFragment;

/**
 * One order list per status tab, all in one mode (OrderChildFragment.ORDERGRAB or
 * ORDEREXCHANGE).
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    /** The order status of each tab: all (4), waiting, sent, on the way, done. */
    public static final int[] STATUSES = {4, 0, 1, 2, 3};

    private final String[] titles;
    private final int mode;
    private final OrderChildFragment[] fragments;

    public OrderPagerAdapter(FragmentManager fm, String[] titles, int mode) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.mode = mode;
        this.fragments = new OrderChildFragment[titles.length];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return OrderChildFragment.newInstance(STATUSES[position], mode);
    }

    /** The page's fragment (the one the pager holds, made now if it has none yet). */
    public OrderChildFragment getFragment(int position) {
        if (fragments[position] == null) fragments[position] = (OrderChildFragment) getItem(position);
        return fragments[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        OrderChildFragment fragment = (OrderChildFragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
