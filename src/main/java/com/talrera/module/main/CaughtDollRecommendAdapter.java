/*
 * Fills each recommended doll row from a MainDolls item: the picture through ImageUtil, the name,
 * and the price followed by the coins-per-play unit.
 */
package com.talrera.module.main;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.MainDolls;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.util.List;

/**
 * Recommended dolls shown when the user has caught none yet (fr_mainwawa_item): picture, name
 * and price per play.
 */
public class CaughtDollRecommendAdapter extends BaseQuickAdapter<MainDolls, BaseViewHolder> {

    public CaughtDollRecommendAdapter(Context context, int layoutResId, List<MainDolls> data) {
        super(layoutResId, data);
        // mContext is the base adapter's protected field, filled here from the constructor
        // argument.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainDolls item) {
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_doll), item.getIcon());
        helper.setText(R.id.tv_doll_name, item.getDollName());
        // The price is joined as it is, so a price of 5 shows as "5币/次".
        helper.setText(R.id.tv_price, item.getPrice() + "币/次");
    }
}
