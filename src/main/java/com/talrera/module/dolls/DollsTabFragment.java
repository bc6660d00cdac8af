/*
 * Shows two paged tabs, one with a doll's details and one with its catch records, under a title
 * strip that follows the pager. Both pages are built in onViewCreated from the "dollId" and
 * "roomId" arguments that newInstance stores. When a page is selected, the fragment posts an
 * UpdateDollDesc event carrying the page index. While registered on the default EventBus, it also
 * listens for Integer events that jump straight to one of the pages.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrera.bean.EventTypes;
import com.talrera.constant.MyConstants;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.dolls.dollscatchrecord.DollsCatchRecordFragment;
import com.talrera.module.dolls.dollsdetails.DollsDetailsFragment;
import com.talrera.util.APPUtils;
import com.talrera.view.ColorTitleView;
import com.talrera.view.RoundLineIndicator;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class DollsTabFragment extends CompatFragment {

    @BindView(R.id.siv_tab_indicator)
    MagicIndicator tabView;
    @BindView(R.id.vp_dolls)
    ViewPager vpDolls;

    /**
     * Holds the pages in display order, details first and then catch records; both pager adapter
     * and title adapter read their counts from this list.
     */
    private List<BaseFragment> fragments;
    private DollsDetailsFragment detailsFragment;
    private DollsCatchRecordFragment catchRecordFragment;
    private String dollId;
    private String roomId;

    /**
     * Bundles the two ids as arguments, because setupTabs reads them back from getArguments rather
     * than from fields.
     */
    public static DollsTabFragment newInstance(String dollId, String roomId) {
        Bundle args = new Bundle();
        args.putString("dollId", dollId);
        args.putString("roomId", roomId);
        DollsTabFragment fragment = new DollsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with the unregister call in onDestroy, so Integer events are
        // delivered for the fragment's whole lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((View) view.getParent()).getLayoutParams().height = -2;

        view.getLayoutParams().height = APPUtils.getHeight(getContext(), 85);

        setupTabs();

    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        final Bundle arguments = getArguments();
        dollId = arguments.getString("dollId");
        roomId = arguments.getString("roomId");
        // Both ids must be non-empty; otherwise the list stays empty and the pager and title strip
        // show zero pages.
        if (!TextUtils.isEmpty(dollId) && !TextUtils.isEmpty(roomId)) {
            detailsFragment = DollsDetailsFragment.newInstance(dollId);
            catchRecordFragment = DollsCatchRecordFragment.newInstance(roomId);
            fragments.add(detailsFragment);
            fragments.add(catchRecordFragment);
        }

        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles over the strip's full width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The strip draws one title per page built above.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTitleView titleView = new ColorTitleView(context);
                titleView.setOnClickListener(view -> selectTab(index, view));
                // The first title goes to index 0 and the second to every other index, which
                // matches the two pages in the list.
                titleView.setText(index == 0 ? "娃娃详情" : "抓中记录");
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Opaque ARGB colours for the selected and unselected title text; the indicator
                // line reuses the selected colour.
                titleView.setSelectedColor(0xFFFF5E00);
                titleView.setNormalColor(0xFF1A1A1A);
                return titleView;
            }

            private void selectTab(int index, View v) {
                vpDolls.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                RoundLineIndicator titlePagerIndicator = new RoundLineIndicator(context);
                titlePagerIndicator.setColors(0xFFFF5E00);
                titlePagerIndicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2));
                titlePagerIndicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 6));
                titlePagerIndicator.setRoundRadius(4.0f);
                return titlePagerIndicator;
            }
        });
        tabView.setNavigator(commonNavigator);

        // A limit of 2 keeps both pages alive while the user swipes, so neither page is rebuilt
        // when it comes back into view.
        vpDolls.setOffscreenPageLimit(2);
        vpDolls.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells other subscribers which page is now showing, for example position 1 after
                // a swipe to catch records.
                EventTypes.UpdateDollDesc msg = new EventTypes.UpdateDollDesc();
                msg.position = position;
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpDolls.setAdapter(new DollsPagerAdapter(getChildFragmentManager()));

        // Forwards the pager's scroll and selection callbacks to the title strip so that its
        // indicator follows swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(tabView, vpDolls);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dolls_tab, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Because of its name, EventBus calls this method on the main thread for each posted Integer;
     * values that match neither constant are ignored.
     */
    public void onEventMainThread(Integer t) {
        switch (t) {
            case MyConstants.EVENT_SHOW_WW_BANGDAN:
                // Passing false switches pages without the scroll animation.
                vpDolls.setCurrentItem(1, false);
                break;
            case MyConstants.EVENT_SHOW_WW_DETAIL:
                vpDolls.setCurrentItem(0, false);
                break;
        }
    }

    /**
     * Serves pages straight from the fragments list, so getCount and getItem stay consistent as
     * long as that list is not changed after the adapter is set.
     */
    private class DollsPagerAdapter extends FragmentPagerAdapter {


        public DollsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged,
            // so it asks getItem again instead of keeping the old pages.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
