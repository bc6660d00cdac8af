/*
 * Binds coin packages (PurchaseEntity) into grid cells. Each cell gets margins by position parity,
 * the amount, price and description texts, and an icon. The icon is loaded from the entity's
 * picture when one is given. Otherwise a local jinbi drawable is picked by price tier.
 */
package com.talrera.module.coin.buycoin;

import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.PurchaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.text.DecimalFormat;
import java.util.List;

public class BuyCoinAdapter extends BaseQuickAdapter<PurchaseEntity, BaseViewHolder> {
    private DecimalFormat decimalFormat;

    public BuyCoinAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        decimalFormat = new DecimalFormat("###");
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseEntity item) {
        convertPurchase(helper, item);
    }

    protected void convertPurchase(BaseViewHolder helper, PurchaseEntity entity) {
        // The cast requires the RecyclerView to use a GridLayoutManager; any other layout manager
        // makes it throw `ClassCastException`.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Odd positions get 5dp left and 10dp right, even positions the reverse, and both get 3dp
        // bottom. With two columns this gives 10dp at both outer edges and 5 + 5 = 10dp between
        // cells.
        if (helper.getLayoutPosition() % 2 != 0) {
            layoutParams.leftMargin = ALDisplayMetricsManager.dip2px(mContext, 5);
            layoutParams.rightMargin = ALDisplayMetricsManager.dip2px(mContext, 10);
            layoutParams.bottomMargin = ALDisplayMetricsManager.dip2px(mContext, 3);
            helper.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.leftMargin = ALDisplayMetricsManager.dip2px(mContext, 10);
            layoutParams.rightMargin = ALDisplayMetricsManager.dip2px(mContext, 5);
            layoutParams.bottomMargin = ALDisplayMetricsManager.dip2px(mContext, 3);
            helper.itemView.setLayoutParams(layoutParams);
        }

        helper.setText(R.id.tv_week, entity.getAmount() + "币");
        helper.setText(R.id.tv_rmb, "¥" + APPUtils.subZeroAndDot("" + entity.getRmb()));
        helper.setText(R.id.tv_month, entity.getDesc());

        if (!TextUtils.isEmpty(entity.getPicture())) {
            ImageUtil.loadImg(helper.getView(R.id.tv_rmb_img), entity.getPicture());
        } else {
            // `getRmb` is parsed as a float, so a non-numeric price throws
            // `NumberFormatException`. Each threshold is an inclusive upper bound. Example: 10 →
            // jinbi1, 50 → jinbi2, 500 → jinbi3, 1000 → jinbi4, 1000.5 → jinbi5.
            if (Float.parseFloat(entity.getRmb()) <= 10) {
                helper.setImageDrawable(R.id.tv_rmb_img, ContextCompat.getDrawable(App.mContext, R.drawable.jinbi1));
            } else if (Float.parseFloat(entity.getRmb()) <= 100) {
                helper.setImageDrawable(R.id.tv_rmb_img, ContextCompat.getDrawable(App.mContext, R.drawable.jinbi2));
            } else if (Float.parseFloat(entity.getRmb()) <= 500) {
                helper.setImageDrawable(R.id.tv_rmb_img, ContextCompat.getDrawable(App.mContext, R.drawable.jinbi3));
            } else if (Float.parseFloat(entity.getRmb()) <= 1000) {
                helper.setImageDrawable(R.id.tv_rmb_img, ContextCompat.getDrawable(App.mContext, R.drawable.jinbi4));
            } else {
                helper.setImageDrawable(R.id.tv_rmb_img, ContextCompat.getDrawable(App.mContext, R.drawable.jinbi5));
            }

        }

    }
}
