/*
 * Shows a list of MyCenterAdInfo as a looping image banner with a dot indicator. newInstance
 * stores the list as JSON in the arguments, onCreate parses it back, and onViewCreated gives it to
 * one BannerPagerAdapter that both the LoopViewPager and the GuideNavigator dots read from. The
 * loop starts in onResume and stops in onPause. Tapping a page passes that ad's url to
 * APPUtils.dealUrl.
 */
package com.talrera.module.myinfo.userdolls;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrera.bean.MyCenterAdInfo;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.main.GuideNavigator;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.LoopViewPager;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AdsFragment extends CompatFragment {

    @BindView(R.id.loop_vp)
    LoopViewPager loopVp;
    @BindView(R.id.indy)
    MagicIndicator indy;

    /**
     * Filled in onCreate from the "ads" argument, which only newInstance sets; without it
     * getArguments() returns null and onCreate fails.
     */
    private List<MyCenterAdInfo> ads;
    private BannerPagerAdapter bannerAdapter;

    /**
     * The list is kept in the arguments Bundle and read back in onCreate, so a fragment the system
     * re-creates on its own shows the same ads.
     */
    public static AdsFragment newInstance(List<MyCenterAdInfo> ads) {
        Bundle args = new Bundle();
        AdsFragment fragment = new AdsFragment();
        args.putString("ads", new Gson().toJson(ads));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TypeToken keeps the List element type that erasure would drop, so Gson builds
        // MyCenterAdInfo objects rather than generic maps.
        ads = new Gson().fromJson(getArguments().getString("ads"), new TypeToken<List<MyCenterAdInfo>>() {}.getType());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_ads, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bannerAdapter = new BannerPagerAdapter();
        // getCount reads the adapter's own ads list, not this fragment's, so the banner shows no
        // pages unless the parsed ads reach that list here.
        bannerAdapter.replaceData(bannerAdapter.ads, ads);
        loopVp.setAdapter(bannerAdapter);
        GuideNavigator guideNavigator = new GuideNavigator(getContext());

        guideNavigator.setDotMargin(3f).setAdapter(bannerAdapter).rebuildDots();

        indy.setNavigator(guideNavigator);
        loopVp.setIndicator(indy);

        loopVp.setScrollable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startLoop in onResume: every pause stops the loop and every resume restarts
        // it.
        loopVp.stopLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        loopVp.startLoop();
    }

    private class BannerPagerAdapter extends PagerAdapter implements LoopViewPager.LoopAdapter {

        /**
         * One ImageView per position; destroyItem takes it out of the container but leaves it
         * here, so a page that comes back reuses its view instead of inflating a new one.
         */
        private SparseArray<ImageView> views = new SparseArray<>();
        /**
         * Shadows the fragment's ads field; every use of ads inside this class means this list.
         */
        private List<MyCenterAdInfo> ads = new ArrayList<>();

        @Override
        public int getCount() {
            return ads.size();
        }

        @NonNull @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            ImageView imageView = views.get(position);
            if (imageView == null) {
                imageView = (ImageView) getLayoutInflater().inflate(R.layout.ac_main_item_iv, container, false);
                views.put(position, imageView);
            }
            final MyCenterAdInfo info = ads.get(position);
            if (!TextUtils.isEmpty(info.icon)) {
                ImageUtil.loadImg(imageView, info.icon);
            } else
                imageView.setImageResource(R.drawable.humeng);
            // The listener is set again on every instantiate with this position's info, so a
            // cached view always opens the current item's url.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APPUtils.dealUrl(getContext(), info.url);
                }
            });
            // A cached view is added again here, so destroyItem must have removed it first;
            // addView fails on a view that still has a parent.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
