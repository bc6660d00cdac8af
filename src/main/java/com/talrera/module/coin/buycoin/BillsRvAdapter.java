/*
 * Renders bill history rows: the description, the coin amount coloured by its sign, and a date
 * label shown only on the first row of each date. To decide the label, it formats the row's
 * timestamp and scans the list from index 0 for the first row with the same formatted date. The
 * row shows the label only if that first row is itself.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.BillsBean;
import com.talrera.util.TimeUtils;
import com.talrera.voicebroadcast.R;

import java.util.List;

public class BillsRvAdapter extends BaseQuickAdapter<BillsBean.Data.History, BaseViewHolder> {
    public BillsRvAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillsBean.Data.History item) {
        convertHistory(helper, item);
    }

    protected void convertHistory(BaseViewHolder helper, BillsBean.Data.History item) {
        helper.setText(R.id.tv_desc, item.getDesc())
                .setText(R.id.tv_award, item.getNumber() + "金币");
        // A '-' anywhere in the amount string selects colour c_00C224; otherwise c_FF5E00 is used.
        if (item.getNumber().contains("-")) {
            helper.setTextColor(R.id.tv_award, ContextCompat.getColor(mContext, R.color.c_00C224));
        } else {
            helper.setTextColor(R.id.tv_award, ContextCompat.getColor(mContext, R.color.c_FF5E00));
        }
        String dateString = getDateString(helper.getAdapterPosition());
        // Example: rows dated A, A, B. Row 1 finds index 0 for A and hides its label, while row 2
        // finds itself and shows B. Each date gets one label only if rows of that date are
        // adjacent; a later run of the same date gets none.
        if (helper.getAdapterPosition() == findPositionByDate(dateString)) {
            // `getTime` is a numeric string treated as seconds and multiplied by 1000 for
            // milliseconds. A non-numeric value throws `NumberFormatException`.
            helper.setText(R.id.tv_time, TimeUtils.formatDate(Long.parseLong(item.getTime()) * 1000));
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
    }

    /**
     * 根据position 获取分类的日期
     *
     * @param position
     * @return
     */
    public String getDateString(int position) {
        return TimeUtils.formatDate(Long.parseLong(mData.get(position).getTime()) * 1000);
    }

    /**
     * 根据当前的日期，返回该日期在mData中的第一个item对应的position
     *
     * @param date
     * @return
     */
    public int findPositionByDate(String date) {
        // -1 is returned only when no row matches, which cannot occur for a date taken from a row
        // of this list.
        int position = -1;
        for (int index = 0; index < getItemCount(); index++) {
            if (TimeUtils.formatDate(Long.parseLong(mData.get(index).getTime()) * 1000).equals(date)) {
                return index;
            }
        }
        return position;
    }
}
