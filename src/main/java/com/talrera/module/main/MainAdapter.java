package com.talrera.module.main;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.MainDolls;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

/**
 * One doll card of the home grid: picture, name, price per play and, when the doll carries one,
 * its marketing corner badge.
 */
public class MainAdapter extends BaseQuickAdapter<MainDolls, BaseViewHolder> {

    private final Activity activity;

    public MainAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids (SubMainFragment) by doll; header and footer rows keep their position.
        MainDolls doll = getItem(position - getHeaderLayoutCount());
        return doll != null && doll.getDollId() != null ? doll.getDollId().hashCode() : position;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainDolls item) {
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_doll), item.getIcon());
        helper.setText(R.id.tv_doll_name, item.getDollName());
        helper.setText(R.id.tv_doll_price, activity.getString(R.string.main_doll_price, item.getPrice()));
        boolean hasBadge = !TextUtils.isEmpty(item.getMarkeIcon());
        helper.setGone(R.id.iv_market, hasBadge);
        if (hasBadge) ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_market), item.getMarkeIcon());
    }
}
