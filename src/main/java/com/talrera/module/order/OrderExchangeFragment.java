/*
 * Hosts a tabbed pager of order lists, with a tab strip built from titles and kept in step with
 * the ViewPager. onCreate fills pageStatuses, and onViewCreated builds OrderPagerAdapter over the
 * child fragment manager, hooks the page listener and builds the indicator. Selecting a page, or
 * calling refreshFirstPage, records that page's status and asks the adapter's fragment at that
 * position to refresh. The fragment stays registered with EventBus while its view exists.
 */
package com.talrera.module.order;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.order.adapter.OrderPagerAdapter;
import com.talrera.view.RoundLineIndicator;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OrderExchangeFragment extends CompatFragment {

    @BindView(R.id.indicator)
    MagicIndicator indyStatus;

    @BindView(R.id.view_pager)
    ViewPager orderPager;

    private Unbinder unbinder;

    /**
     * Maps page index to order status; SparseIntArray.get returns 0 for an index with no entry.
     */
    private SparseIntArray pageStatuses;

    private OrderPagerAdapter pagerAdapter;

    /**
     * Five entries, so the tab strip has five tabs.
     */
    private String[] titles = {"", "", "", "", "",};
    private int selectedPage = 0;
    private int pendingPage = 0;
    private int defaultStatus = 4;

    /**
     * Status of the page last selected through onPageSelected or refreshFirstPage.
     */
    private int currentStatus = 4;

    public static OrderExchangeFragment newInstance() {
        Bundle args = new Bundle();
        OrderExchangeFragment fragment = new OrderExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStatuses = new SparseIntArray();

        // The loop copies statuses into pageStatuses by index, and with a zero-length array
        // nothing is added.
        int[] statuses = new int[0];
        for (int i = 0; i < statuses.length; i++) {
            pageStatuses.put(i, statuses[i]);
        }
    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // life, once per created view.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.frag_grab_doll, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the child fragment manager, so the pages belong to this fragment; it receives the
        // same titles array as the tab strip.
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), titles, 1);

        orderPager.setAdapter(pagerAdapter);
        orderPager.addOnPageChangeListener(pageChangeListener);

        initIndicator();

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView patternTabTitle = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                patternTabTitle.setText(titles[index]);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size from
                // getDimensionPixelSize.
                patternTabTitle.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.s14));
                patternTabTitle.setSelectedColor(getResources().getColor(R.color.c_FF4057));
                patternTabTitle.setNormalColor(getResources().getColor(R.color.c_262626));
                // Tapping a tab moves the pager. If the page changes, the pager's listener then
                // refreshes that page.
                patternTabTitle.setOnClickListener(view -> selectPage(index, view));
                return patternTabTitle;
            }

            /**
             * 点击切换页面
             */
            private void selectPage(int index, View view) {
                orderPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                RoundLineIndicator indicator = new RoundLineIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(0);
                indicator.setLineWidth(getResources().getDimension(R.dimen.s14));
                return indicator;
            }
        });
        indyStatus.setNavigator(commonNavigator);
        // Binds the strip to the pager, so swipes move the indicator and highlight the current
        // tab.
        ViewPagerHelper.bind(indyStatus, orderPager);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Reads the page's status, which is 0 if unmapped, and reloads the fragment the
            // adapter holds for that page.
            currentStatus = pageStatuses.get(position);
            pagerAdapter.getFragment(position).refreshOnTypeChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    };

    public void refreshFirstPage() {
        // Does the same for page 0 without changing the pager's current page.
        currentStatus = pageStatuses.get(0);
        pagerAdapter.getFragment(0).refreshOnTypeChanged();
    }

}
