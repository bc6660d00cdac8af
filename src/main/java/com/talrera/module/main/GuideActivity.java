/*
 * Shows a swipeable guide with one full-screen image per entry in guideImages, plus a dot
 * indicator that follows the pager and can be tapped to jump to a page. initData sets the status
 * bar, attaches the adapter and wires the indicator to the bound views. Only the last page shows
 * the go button, whose tap calls enterApp. That method opens the login screen when no account
 * token is present and the home screen otherwise, then finishes this activity.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talrera.voicebroadcast.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.CircleIndicatorNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    @BindView(com.talrera.voicebroadcast.R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.talrera.voicebroadcast.R.id.indicator)
    MagicIndicator indicator;
    private int[] guideImages = new int[]{R.drawable.app_launcher, R.drawable.app_launcher, R.drawable.app_launcher};
    /**
     * Built in the field initializer, which runs after guideImages above has been assigned.
     * Swapping the two declarations would give the adapter null and so zero pages.
     */
    private GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(guideImages);

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.talrera.voicebroadcast.R.color.white));
        setStatusBarWordColor(false);
        viewpager.setAdapter(pagerAdapter);
        setupIndicator();
    }

    private void setupIndicator() {
        CircleIndicatorNavigator navigator = new CircleIndicatorNavigator(this);
        // One dot per image keeps the indicator count equal to the pager's page count, three here.
        navigator.setCircleCount(guideImages.length);
        navigator.setNormalCircleColor(getResources().getColor(com.talrera.voicebroadcast.R.color.c_FFCABD));
        navigator.setSelectedCircleColor(getResources().getColor(com.talrera.voicebroadcast.R.color.c_FF4040));
        navigator.setCircleClickListener((index) -> viewpager.setCurrentItem(index));

        indicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator so the selected dot
        // follows swipes.
        ViewPagerHelper.bind(indicator, viewpager);
    }

    private void enterApp() {
        Intent intent;
        // A missing account, missing data or missing token all count as logged out and lead to the
        // login screen.
        if (App.myAccount == null || App.myAccount.getData() == null || App.myAccount.getData().getToken() == null) {
            intent = new Intent(this, LoginActivity.class);
        } else { // 跳转到主页
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("from_welcome_activity", true);
        }

        startActivity(intent);
        // Finishing removes the guide from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return com.talrera.voicebroadcast.R.layout.activity_guide;
    }

    /**
     * 引导页适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private int[] images;

        public GuidePagerAdapter(int[] data) {
            this.images = data;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(GuideActivity.this)
                    .inflate(com.talrera.voicebroadcast.R.layout.layout_guide_view, null);

            ImageView ivBg = view.findViewById(com.talrera.voicebroadcast.R.id.iv_guide_bg);
            ivBg.setBackgroundResource(images[position]);
            // 点击按钮
            ImageView btnGo = view.findViewById(com.talrera.voicebroadcast.R.id.btn_go);
            // Only the final page, index length minus one (2 for three images), shows the button.
            // Every page still gets the listener, but a GONE view cannot be tapped.
            if (position == images.length - 1) {
                btnGo.setVisibility(View.VISIBLE);
            } else {
                btnGo.setVisibility(View.GONE);
            }
            btnGo.setOnClickListener(this::onGoClicked);

            container.addView(view);
            return view;
        }

        private void onGoClicked(View view) {
            enterApp();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
