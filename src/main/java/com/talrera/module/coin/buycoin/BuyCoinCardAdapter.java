/*
 * Binds recharge cards (CardInfo) into grid cells, with the same parity-based margins as
 * BuyCoinAdapter. Each card gets a background image from `picture_new` or a local fallback, a tag
 * text coloured from `color_value`, and the amount and price texts. It also gets a bonus badge
 * whose percentage is computed from the award and charge amounts.
 */
package com.talrera.module.coin.buycoin;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.CardInfo;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.math.BigDecimal;
import java.util.List;

public class BuyCoinCardAdapter extends BaseQuickAdapter<CardInfo, BaseViewHolder> {

    public BuyCoinCardAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfo item) {
        convertCard(helper, item);
    }

    protected void convertCard(BaseViewHolder helper, CardInfo entity) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Odd positions get 5dp left and 10dp right, even positions 10dp and 5dp, and both get 3dp
        // bottom. The cast requires a GridLayoutManager.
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

        if (!TextUtils.isEmpty(entity.picture_new)) {//背景图片
            ImageUtil.loadImg(helper.getView(R.id.iv_card_bg), entity.picture_new);
        } else {
            helper.setImageDrawable(R.id.iv_card_bg, ContextCompat.getDrawable(mContext, R.drawable.jb_chongzhibg2));
        }
        // "#000000" or no value counts as no colour and is replaced by #FF4747. parseColor throws
        // on a malformed value.
        if (!TextUtils.isEmpty(entity.color_value) && !entity.color_value.equals("#000000")) {
            helper.setTextColor(R.id.tv_top_title, Color.parseColor(entity.color_value));// 提示语文字颜色
        } else {
            helper.setTextColor(R.id.tv_top_title, Color.parseColor("#FF4747"));// 提示语文字颜色
        }

        helper.setText(R.id.tv_top_title, entity.buyTag);
        helper.setText(R.id.tv_week, "充" + entity.getAmount() + "币");
        helper.setText(R.id.tv_rmb, "充值 ¥" + APPUtils.subZeroAndDot(entity.getRmb() + ""));

        helper.setText(R.id.tv_month, entity.getDesc());
        // Only the exact string "0" hides the badge (`setGone` with false). Any other value, such
        // as "0.00", goes on to be parsed as a BigDecimal.
        if ("0".equals(entity.getAwardAmount())) {
            helper.setGone(R.id.tv_xianshi_off, false);
        } else {
            BigDecimal awardAmount = new BigDecimal(entity.getAwardAmount());
            BigDecimal charge = new BigDecimal(entity.getAmount());
            // The ratio is rounded half-up to two decimals before scaling to a whole percent.
            // Example: award 20, amount 100 → 0.20 → 20 → "送20%". Award 1, amount 3 → 0.33 → 33. A
            // zero amount makes `divide` throw `ArithmeticException`.
            int chargeOff = (int) awardAmount.divide(charge, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).doubleValue();
            helper.setText(R.id.tv_xianshi_off, "送" + chargeOff + "%");
            helper.setGone(R.id.tv_xianshi_off, true);
        }

    }
}
