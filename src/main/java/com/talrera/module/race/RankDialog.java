/*
 * Shows a two-tab ranking dialog in which a ViewPager holds one RankListFragment per tab and a
 * MagicIndicator tab strip above it switches pages. Page 0 is this week's list and page 1 is last
 * week's. Each page index is passed to RankListFragment as its rank type. The navigator adapter
 * and the pager adapter each report two pages, and titles stay aligned with pages only while both
 * counts match. ViewPagerHelper.bind keeps the indicator in step with swipes, and title clicks
 * drive the pager.
 */
package com.talrera.module.race;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talrera.module.base.BaseDialog;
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

public class RankDialog extends BaseDialog {
    @BindView(R.id.vp_rank)
    ViewPager     vpRank;
    @BindView(R.id.tv_descript)
    TextView      tvDescript;
    @BindView(R.id.indicator)
    MagicIndicator indicator;

    public static RankDialog newInstance() {
        Bundle bundle = new Bundle();

        RankDialog fragment = new RankDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a no-title style with the app's CompatDialog theme; a DialogFragment style takes
        // effect only if it is set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CompatDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager so the rank pages belong to this dialog and go away with
        // it.
        vpRank.setAdapter(new RankPagerAdapter(getChildFragmentManager()));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles evenly across the strip's width instead of letting
        // the strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView colorTitleView = new ColorTitleView(context);
                colorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.s16));
                colorTitleView.setMinScale(0.875f);
                // Index 0 gets this week's title and 1 gets last week's, the same pairing that
                // getPageTitle repeats below.
                colorTitleView.setText(index == 0 ? "本周榜单" : "上周榜单");
                colorTitleView.setSelectedColor(0xFFFF5E00);
                colorTitleView.setNormalColor(0xFF1A1A1A);
                colorTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return colorTitleView;
            }

            private void onTitleClick(int index, View v) {
                vpRank.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                RoundLineIndicator indicator = new RoundLineIndicator(context);
                indicator.setColors(0xFFFF5E00);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setRoundRadius(2.0f);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator so the underline follows
        // swipes.
        ViewPagerHelper.bind(indicator, vpRank);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_race_rank;
    }

    private class RankPagerAdapter extends FragmentPagerAdapter {
        /**
         * Caches one fragment per page, and its length of two is the page count.
         * FragmentPagerAdapter calls getItem only when no fragment for that page is already in the
         * manager, so an entry stays null if an existing page was reattached instead.
         */
        private Fragment[] fragments = new Fragment[2];

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                fragments[position] = RankListFragment.newInstance(position);
            }

            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "本周榜单" : "上周榜单";
        }
    }
}
