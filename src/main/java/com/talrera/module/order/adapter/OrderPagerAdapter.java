package com.talrera.module.order.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talrera.module.order.OrderChildFragment;

/**
 * One order list per tab, all in one mode (OrderChildFragment.ORDERGRAB or ORDEREXCHANGE). The
 * first commit hides the tabs' statuses (OrderExchangeFragment's statuses), so each page lists
 * status 4, the default that OrderExchangeFragment and OrderChildFragment name.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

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
        return OrderChildFragment.newInstance(4, mode);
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
