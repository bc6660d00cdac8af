/*
 * Hosts two card pages in a ViewPager with a tab strip above it. start passes an index extra, and
 * initView attaches a pager adapter that builds one MonthCardFragment per position, wires the
 * indicator, and jumps to the second page when index is 1. The tab titles come from the same
 * adapter. The activity's goodsType field is shared state that the fragments write before paying
 * and compare when a purchase result arrives.
 */
package com.talrera.module.coin;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.view.ColorTitleView;
import com.talrera.view.RoundLineIndicator;
import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * des:月卡活动
 */
public class MonthCardActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.bn_tips)
    ImageView bnTips;
    private MonthCardPagerAdapter pagerAdapter;
    /**
     * Written by MonthCardFragment when a payment option is chosen and read when the purchase
     * event arrives, so each page can tell whether the purchase was its own; it is empty until the
     * first payment.
     */
    protected String goodsType = "";
    private int index;

    /**
     * type becomes the index extra; 1 opens the second tab, and any other value opens the first.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MonthCardActivity.class);
        intent.putExtra("index", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_month_card;
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);
        pagerAdapter = new MonthCardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The title views read their text from pagerAdapter, so the adapter has to exist before
        // the indicator is set up.
        setupIndicator();
        // Only index 1 moves the pager; 0 or any other value leaves the default first page.
        if (index == 1) viewPager.setCurrentItem(1);
    }

    // 设置指示器
    private void setupIndicator() {

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Fixed at 2 to match the two titles in MonthCardPagerAdapter; the two counts must
                // change together.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView colorTransitionPagerTitleView = new ColorTitleView(context);
                colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                // The dimension is read already in pixels and set with COMPLEX_UNIT_PX, so it is
                // not scaled a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.s18));
                colorTransitionPagerTitleView.setSelectedColor(0xFFFF5E00);
                colorTransitionPagerTitleView.setNormalColor(0xFF1A1A1A);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                RoundLineIndicator indicator = new RoundLineIndicator(context);
                // dip2px turns density-independent values into pixels; for example, the 20 dp line
                // width becomes 60 px on a screen density of 3.
                indicator.setYOffset(UIUtil.dip2px(context, 4.5));
                indicator.setColors(0xFFFF8000);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                indicator.setRoundRadius(14f);
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        // Binding keeps the indicator in step with pager swipes, while the title click listeners
        // drive the pager the other way.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @OnClick(R.id.bn_tips)
    public void onViewClicked() {
        WebViewActivity.toWebView(this, AppConfig.H5_MONTH_CARD);
    }

    private class MonthCardPagerAdapter extends FragmentPagerAdapter {

        /**
         * Position order: 0 is 月卡 (month card) and 1 is 周卡 (week card), matching cardType in
         * MonthCardFragment.
         */
        String[] titles = new String[]{"月卡", "周卡"};
        /**
         * Caches each page's fragment by position, so repeated getItem calls for a position return
         * the same instance instead of a new one.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public MonthCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = MonthCardFragment.newInstance(position);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
