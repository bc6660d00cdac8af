/*
 * Binds charge coupons into the rows of a payment dialog. Each row's label is built from the
 * coupon's type and amounts, and a radio image follows the coupon's isSelect flag. The last
 * selected coupon bound is kept in selectedCoupon, which changes only as rows are bound.
 */
package com.talrera.view.dialog.handledialog;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.CouponBean;
import com.talrera.voicebroadcast.R;

import java.util.List;

public class PayDialogAdapter extends BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder> {
    List<CouponBean.DataBean.ChargeCouponBean> coupons;

    CouponBean.DataBean.ChargeCouponBean selectedCoupon;

    public PayDialogAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.coupons = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean.ChargeCouponBean item) {
        bindCoupon(helper, item);
    }

    protected void bindCoupon(BaseViewHolder helper, CouponBean.DataBean.ChargeCouponBean couponsBean) {
        if ("charge".equals(couponsBean.getType())) {
            // Rows with id -1 show their name unchanged.
            if (couponsBean.getId() == -1) {
                helper.setText(R.id.tv_coupon_name, couponsBean.getName());
            } else {
                if (couponsBean.getCondition() < 100) {// 0.01 - 0.99
                    // Condition is divided by 100 as a float, so 50 shows as "0.5"; extra is shown
                    // unscaled.
                    helper.setText(R.id.tv_coupon_name, mContext.getString(R.string.coupon_show_change_give, String.valueOf((float) couponsBean.getCondition() / 100), String.valueOf(couponsBean.getExtra())));
                } else {
                    helper.setText(R.id.tv_coupon_name, mContext.getString(R.string.coupon_show_change_give, String.valueOf((float) couponsBean.getCondition() / 100), String.valueOf(couponsBean.getExtra())));
                }
            }
        } else if ("reduce".equals(couponsBean.getType())) {
            // Both amounts are scaled here, so condition 1000 and extra 300 show as "10.0" and
            // "3.0".
            helper.setText(R.id.tv_coupon_name, mContext.getString(R.string.coupon_show_reduce_jian, String.valueOf((float) couponsBean.getCondition() / 100), String.valueOf((float) couponsBean.getExtra() / 100)));
        }

        ImageView imageView = helper.getView(R.id.iv_radio);
        // The activated state switches the radio image.
        if (couponsBean.isSelect) {
            imageView.setActivated(couponsBean.isSelect);
            selectedCoupon = couponsBean;
        } else {
            imageView.setActivated(couponsBean.isSelect);
        }
        // A coupon_id of 0 replaces whatever label was set above, so this check must stay last.
        if (couponsBean.getCoupon_id() == 0) {
            helper.setText(R.id.tv_coupon_name, mContext.getString(R.string.use_coupon_not));
        }
    }
}
