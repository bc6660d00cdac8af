/*
 * Binds each room entry of a list to its item view. convert hands off to bindItem, which sets
 * alternating padding and then posts fillItemViews onto the row layout's queue. fillItemViews
 * fills in the room number, the colored status, the cover image, the audience count and the action
 * button. A class-wide timestamp, moved forward at most once a minute, is appended to every cover
 * URL, and the last URL built is kept in a static field. Taps on the row and on its button are
 * registered as child clicks for the hosting screen to handle.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.WaWaListInfo;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.util.List;

/**
 * 娃娃列表---房间列表
 */
public class WaWaListAdapter extends BaseQuickAdapter<WaWaListInfo, BaseViewHolder> {
    /**
     * Shared by all adapter instances. bindItem moves it forward only when more than 60 seconds
     * have passed, so cover URLs built within that window carry the same suffix.
     */
    static long lastRefreshTime;
    private Context context;
    private int isReservation;

    public WaWaListAdapter(Context context,int layoutResId,@Nullable List<WaWaListInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setIsReservation(int isReservation){
        this.isReservation = isReservation;
    }

    /**
     * 缓存预览图
     */
    public static String preview;

    @Override
    protected void convert(BaseViewHolder helper, WaWaListInfo item) {
        bindItem(helper, item);
    }

    /**
     * 绑定视图与数据
     *
     * @param holder - 这里面实现数据绑定
     */
    protected void bindItem(final BaseViewHolder holder, final WaWaListInfo info) {

        final int position;
        // Example: with lastRefreshTime at 1,000 ms, a bind at 50,000 ms leaves it unchanged
        // because 49,000 is not over 60,000, while a bind at 62,000 ms sets it to 62,000.
        if (System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
        }

        // Shifted down by one from the layout position. An even result gets 6dp left and 3dp right
        // padding, and an odd one gets 3dp left and 6dp right, so neighbouring items alternate.
        position = holder.getLayoutPosition() - 1;

        final RelativeLayout layout = holder.getView(R.id.rl_root);

        if (position % 2 != 0) {
            layout.setPadding(ALDisplayMetricsManager.dip2px(context, 3), ALDisplayMetricsManager.dip2px(context, 6), ALDisplayMetricsManager.dip2px(context, 6), 0);
        } else {
            layout.setPadding(ALDisplayMetricsManager.dip2px(context, 6), ALDisplayMetricsManager.dip2px(context, 6), ALDisplayMetricsManager.dip2px(context, 3), 0);
        }
        // The fill runs later on the layout's message queue, using the position and item captured
        // here.
        layout.post(new Runnable() {
            @Override
            public void run() {
                fillItemViews(layout,holder,info,position);
            }
        });
    }

    private void fillItemViews(RelativeLayout layout, BaseViewHolder holder, WaWaListInfo info, int position) {
        layout.getWidth();
        layout.getHeight();
        holder.getView(R.id.tv_yuyue);
        holder.setText(R.id.tv_bianhao, context.getString(R.string.wawalist_bianhao, info.getRoomId()));

        int status = info.getStatus();

        String statusDes = "";
        String statusColor = "#4FE713";
        // Statuses other than 0, 1 or 2 leave an empty description in the default green and,
        // further down, leave the button's background and text as they were.
        if (status == 0) {
            statusDes = context.getString(R.string.game_status_0);
        } else if (status == 1) {
            statusDes = context.getString(R.string.game_status_1);
            statusColor = "#FF624D";
        } else if (status == 2) {
            statusDes = context.getString(R.string.game_status_2);
            statusColor = "#686868";
        }
        String statusStr = context.getString(R.string.wawalist_status, statusDes);
        SpannableString style = new SpannableString(statusStr);
        // Colors everything after the first colon. If the text has no colon, indexOf gives -1, so
        // the span starts at 0 and covers the whole string.
        style.setSpan(new ForegroundColorSpan(Color.parseColor(statusColor)),statusStr.indexOf(":") + 1, statusStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tv_status, style);


        preview = info.getCover() + "?" + lastRefreshTime;
        ImageUtil.loadImg(holder.getView(R.id.iv),
                info.getCover() + "?" + lastRefreshTime);

        holder.setText(R.id.tv_people, context.getString(R.string.wawalist_paidui, info.getAudience()));
        TextView tvPeople = holder.getView(R.id.tv_people);
        tvPeople.setVisibility(TextUtils.equals(info.getAudience(),"0") ? View.GONE : View.VISIBLE);

            if (status == 0){
                holder.setBackgroundRes(R.id.tv_yuyue,R.drawable.hm_jiqi_lv_btn);
                holder.setText(R.id.tv_yuyue,context.getString(R.string.start));
            }else if (status == 1){
                holder.setBackgroundRes(R.id.tv_yuyue,R.drawable.hm_jiqi_hui_btn);
                holder.setText(R.id.tv_yuyue,context.getString(R.string.gameing));
            }else if (status == 2){
                holder.setBackgroundRes(R.id.tv_yuyue,R.drawable.shape_main_weixiu);
                holder.setText(R.id.tv_yuyue,context.getString(R.string.game_status_2));
            }

        // set listener
        holder.addOnClickListener(R.id.ll).addOnClickListener(R.id.tv_yuyue);

    }

}
