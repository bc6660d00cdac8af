/*
 * Rankings screen with two tabs, each showing a RankChildFragment in a ViewPager under a
 * MagicIndicator title bar. The pager adapter is created in onCreate. Views are bound in
 * onCreateView and wired in onViewCreated: titles and underline first, then the adapter and the
 * close button. A tips button opens the rules web page for the current tab. Becoming visible again
 * refreshes the first tab.
 */
package com.talrera.module.rankings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrera.module.app.AppConfig;
import com.talrera.module.base.CompatFragment;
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

public class RankingsFragment extends CompatFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so it lives only
     * as long as the view.
     */
    Unbinder unbinder;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    private RankingsPagerAdapter pagerAdapter;

    public static RankingsFragment newInstance() {

        Bundle args = new Bundle();
        RankingsFragment fragment = new RankingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, not with the view, so cached page fragments survive view recreation. The
        // child fragment manager scopes the pages to this fragment.
        pagerAdapter = new RankingsPagerAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rankings_all, container, false);
        // Binding right after inflation fills the @BindView fields before onViewCreated reads
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIndicator();
        // The adapter must be set here, after bind, because viewPager is null until the view is
        // bound.
        viewPager.setAdapter(pagerAdapter);
        initFinishButton();
    }

    private void initFinishButton() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at two, the same as the adapter's title count, so each indicator tab maps
                // to one page.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView simplePagerTitleView = new ColorTitleView(context);
                // Titles come from the pager adapter, so index 0 shows the first title and any
                // other index shows the second.
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // getDimensionPixelSize already returns pixels, so the size is set with the PX
                // unit to avoid scaling it twice.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.s18));
                simplePagerTitleView.setSelectedColor(0xFFF34E4A);
                simplePagerTitleView.setNormalColor(0xFF444444);
                // index is captured per title, so tapping a title moves the pager to that page.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                RoundLineIndicator linePagerIndicator = new RoundLineIndicator(context);
                linePagerIndicator.setColors(0xFFF34E4A);
                // Converts dp to pixels for the device; at density 3.0, 2dp becomes 6px and the
                // 4dp offset becomes 12px.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 4));
                linePagerIndicator.setRoundRadius(6f);
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }


    /**
     * Static, so it holds no reference to the enclosing fragment; it only needs the fragment
     * manager.
     */
    private static class RankingsPagerAdapter extends FragmentPagerAdapter {

        String[] titles = {"高手榜", "伯乐榜"};

        /**
         * Page cache filled lazily by getItem, one slot per title.
         */
        Fragment[] fragments = new Fragment[titles.length];

        public RankingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? titles[0] : titles[1];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment when there is one, so direct calls such as
            // onHiddenChanged get the same instance the pager uses.
            if (fragments[position] != null)
                return fragments[position];
            fragments[position] = RankChildFragment.newInstance(position);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @OnClick(R.id.bn_tips)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bn_tips) {
            // Picks the rules page by current tab: tab 0 opens the first rules URL, and any other
            // tab opens the second.
            if (viewPager.getCurrentItem() == 0) {
                WebViewActivity.toWebView(getActivity(), AppConfig.RANK_GAOSHOU_RULES);
            } else {
                WebViewActivity.toWebView(getActivity(), AppConfig.RANK_BOLE_RULES);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view was never created. Nulling it after unbind stops a second
        // unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible, fetches the first page through getItem, creating it if needed, and
        // asks it to refresh with a null argument.
        if(!hidden){
            RankChildFragment fragment = (RankChildFragment) pagerAdapter.getItem(0);
            fragment.onRefresh(null);
        }
    }
}
