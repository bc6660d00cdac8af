/*
 * Binds one play-record row: the prize image, the name, the start time and a status label whose
 * text and colour come from the play result and the appeal state. The untyped adapter sends each
 * item through convert, which casts it to PlayListBean and hands it to convertItem.
 */
package com.talrera.module.customerService.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.DollsRecordEntity;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DollsRecordAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * Indexed by the play result after it is clamped, so any result above 2 shows the last entry.
     */
    private String[] graspStatusTexts = {"未抓中", "成功抓中", "保夹获赠"};
    /**
     * Indexed by appeal_state only when it is positive, so entry 0 is never read from convertItem,
     * and states above 5 show the last entry.
     */
    private String[] appealStatusTexts = {"未抓中", "已申诉", "已驳回", "已补币", "已补娃娃", "已申诉"};
    public final static String GRASP = "1";
    public final static String UNGRASP = "0";

    public DollsRecordAdapter(Context context, @LayoutRes int layoutResId,
                              @Nullable List<DollsRecordEntity.PlayListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (DollsRecordEntity.PlayListBean) item);
    }

    protected void convertItem(BaseViewHolder helper, DollsRecordEntity.PlayListBean item) {
        ImageView imgDoll = helper.getView(R.id.cv_avatar);
        ImageUtil.loadImg(imgDoll, item.getIcon());
        helper.setText(R.id.tv_name, item.getDollname());
        // start_time holds epoch seconds, so it is scaled to milliseconds; a non-numeric value
        // makes parseLong throw.
        Date dateCur = new Date(Long.parseLong(item.getStart_time()) * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        helper.setText(R.id.tv_date, simpleDateFormat.format(dateCur));
        // 负数结果按未抓中处理
        int grasp = Math.max(0, Integer.parseInt(item.getResult()));
        int appealStatus = item.getAppeal_state();
        // Any positive appeal_state wins over the play result. Example: appeal_state 7 reads index
        // min(5, 7) = 5; appeal_state 0 with result 4 reads graspStatusTexts[min(2, 4)] = index 2.
        String statusDef = item.getAppeal_state() > 0 ? appealStatusTexts[Math.min(appealStatusTexts.length - 1, item.getAppeal_state())] : graspStatusTexts[Math.min(graspStatusTexts.length - 1, grasp)];
        helper.setText(R.id.tv_status, statusDef);
        int statusColor = ContextCompat.getColor(context, R.color.c_FF4057);
        helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
        boolean hideArrow = false;
        // A caught play stays c_29CC3F even if it was appealed. An uncaught play with an appeal
        // turns c_262626. An uncaught play with no appeal keeps c_FF4057 and hides the arrow.
        if (grasp > 0) {
            statusColor = ContextCompat.getColor(context, R.color.c_29CC3F);
        } else {
            if (appealStatus > 0) {
                statusColor = ContextCompat.getColor(context, R.color.c_262626);
            } else {
                hideArrow = true;
            }
        }
        helper.setTextColor(R.id.tv_status, statusColor);
        helper.setGone(R.id.iv_arrow, hideArrow);
    }
}
