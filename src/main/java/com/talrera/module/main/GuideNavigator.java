/*
 * Draws a row of dot indicators for a looping pager and marks the dot of the selected page. The
 * page count comes from the adapter's real count, stored by setAdapter or re-read by
 * notifyDataSetChanged. The dots exist only after rebuildDots, which clears the row and adds one
 * ImageView per page. onPageSelected repaints every dot and then forwards the position to the
 * optional listener.
 */
package com.talrera.module.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrera.view.LoopViewPager;
import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class GuideNavigator extends LinearLayout implements net.lucode.hackware.magicindicator.abs.IPagerNavigator {

    /**
     * Drawable for the selected dot; the unselected drawable below is used for every other dot.
     */
    private int selectedDrawableRes = R.drawable.shape_banner_tab1;
    private int unselectedDrawableRes = R.drawable.shape_banner_tab2;

    private LoopViewPager.LoopAdapter adapter;
    private int pageCount;
    /**
     * Spacing in dp, converted to pixels only while dots are built, so a new value takes effect
     * after the next rebuild.
     */
    private float dotMargin;
    private OnPageSelectListener listener;

    public GuideNavigator(Context context) {
        super(context);
    }

    public GuideNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // pageCount is still 0 here, so no dots are added. They appear only after setAdapter is
        // followed by rebuildDots or notifyDataSetChanged().
        buildDots();
    }

    public GuideNavigator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildDots();
    }

    public LoopViewPager.LoopAdapter getAdapter() {
        return adapter;
    }

    public GuideNavigator setAdapter(LoopViewPager.LoopAdapter adapter) {
        this.adapter = adapter;
        // This only stores the count, and the dots are not rebuilt until rebuildDots or notifyDataSetChanged() runs.
        // adapter must not be null.
        this.pageCount = adapter.getRealCount();
        return this;
    }

    public void setCustomListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    public GuideNavigator setDotMargin(float dotMargin) {
        this.dotMargin = dotMargin;
        return this;
    }

    public int getPageSize() {
        return pageCount;
    }

    private void buildDots() {
        setOrientation(HORIZONTAL);
        // One LayoutParams object is shared by all dots, so each dot gets the same right margin,
        // including the last one.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = UIUtil.dip2px(getContext(), dotMargin);

        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setLayoutParams(lp);
            // A fresh row always shows page 0 as selected, whatever page the pager is on.
            dot.setImageResource(i == 0 ? selectedDrawableRes : unselectedDrawableRes);
            addView(dot);
        }
    }

    /**
     * 清空并重建指示点
     */
    public void rebuildDots() {
        removeAllViews();
        buildDots();
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the children are the dots built for the current pageCount, since each index
        // below it is cast to ImageView; a position outside 0..pageCount-1 leaves every dot
        // unselected.
        for (int i = 0; i < pageCount; i++) {
            if (i == position) {
                ((ImageView) getChildAt(i)).setImageResource(selectedDrawableRes);
            } else {
                ((ImageView) getChildAt(i)).setImageResource(unselectedDrawableRes);
            }
        }
        // The listener hears the position only after the dots are repainted.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    /**
     * Scroll progress is ignored, so dots change only through onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }

    /**
     * 重新读取页数并重建指示点
     */
    @Override
    public void notifyDataSetChanged() {
        if (this.adapter != null) {
            // Without an adapter the old count is kept and the row is rebuilt with it.
            this.pageCount = this.adapter.getRealCount();
        }
        rebuildDots();
    }

    public interface OnPageSelectListener {
        /**
         * 当选中页时回调
         * @param page 当前选中的页
         */
        void onPageSelected(int page);
    }
}
