/*
 * Binds UserDollsEntity.Dolls rows: side padding that alternates by position, the name, the image,
 * the catch time and, when enabled, a shipping status tag and an expiry countdown.
 * BaseQuickAdapter calls convert for each row, which hands straight to bindDoll. The stateVisible
 * flag decides whether the status and expiry parts are shown.
 */
package com.talrera.module.myinfo.userdolls;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.UserDollsEntity;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DollsAdapter extends BaseQuickAdapter<UserDollsEntity.Dolls, BaseViewHolder> {

    /**
     * 16 × 86,400,000 ms = 1,382,400,000.
     */
    private final long expireDuration = 1382400000L;          // 过期时长（16天）

    public static final int UNSHIPPED = 0;
    public static final int SHIPPED = 1;

    /**
     * Read only in bindDoll, so a change shows on rows bound after it; the default false hides the
     * status tag.
     */
    private boolean stateVisible;

    public void setStateVisible(boolean stateVisible) {
        this.stateVisible = stateVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDollsEntity.Dolls item) {
        bindDoll(helper, item);
    }

    public DollsAdapter(@Nullable List<UserDollsEntity.Dolls> data) {
        super(R.layout.item_user_dolls, data);
    }

    protected void bindDoll(BaseViewHolder helper, UserDollsEntity.Dolls item){
        // Even positions get 15dp on the left and 7.5dp on the right, odd positions the reverse;
        // index 3 gives 3 % 2 = 1, so a 7.5dp left pad.
        boolean isLeftItem = getData().indexOf(item)%2==0;
        View leftPadView = helper.getView(R.id.left_pad);
        View rightPadView = helper.getView(R.id.right_pad);
        int larger = UIUtil.dip2px(mContext,15);
        int smaller = UIUtil.dip2px(mContext,7.5);
        ViewGroup.LayoutParams leftLp = leftPadView.getLayoutParams();
        ViewGroup.LayoutParams rightLp = rightPadView.getLayoutParams();
        if (isLeftItem) {
            leftLp.width = larger;
            rightLp.width = smaller;
        } else {
            leftLp.width = smaller;
            rightLp.width = larger;
        }
        // Both widths are set on every bind because a recycled row may still carry the other
        // side's widths.
        leftPadView.setLayoutParams(leftLp);
        rightPadView.setLayoutParams(rightLp);

        // 娃娃名
        helper.setText(R.id.tv_doll_name, item.dollName);
        // 娃娃图片
        if (!TextUtils.isEmpty(item.dollImage)) {
            ImageUtil.loadImg(helper.getView(R.id.iv_doll_pic), item.dollImage);
        } else {
            ImageUtil.loadImg(helper.getView(R.id.iv_doll_pic), com.talrera.voicebroadcast.R.drawable.app_launcher);
        }
        // 日期
        Date date = new Date(item.catchTime * 1000L);
        // catchTime is in seconds and is scaled to milliseconds above; the date is formatted in
        // the device's default time zone.
        helper.setText(R.id.tv_date, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date));

        // 发货状态
        if (!stateVisible) {
            // 不显示状态
            helper.setVisible(R.id.tv_send_status, stateVisible);
        } else {
            // 显示状态
            helper.setVisible(R.id.tv_send_status, stateVisible);
            TextView textView = helper.getView(R.id.tv_send_status);
            if (item.finished == 0) {
                // 未下单
                textView.setText(R.string.unorder);
                textView.setBackgroundResource(R.drawable.ic_unorder);
            } else {
                textView.setText(UserDollsEntity.getStatusString(item.status));
                textView.setBackgroundResource(UserDollsEntity.getStatusDrawable(item.status));
            }

            // 过期
            helper.setVisible(R.id.tv_expire, item.finished == 0 && item.is_expire == 0);
            // The countdown shows only for unordered, unexpired dolls. When is_expire is non-zero,
            // the else branch overwrites the status text and background set above with those for
            // status -1, whatever finished is.
            if (item.is_expire == 0) {
                // Time left is catch time plus 16 days minus now, clamped at 0 and floor-divided
                // into days. Caught 15.5 days ago leaves 0.5 day, which gives 0 and the tomorrow
                // wording; caught 10 days ago gives 6.
                int expireDays = (int) (Math.max(0L, (item.catchTime*1000L+expireDuration) - System.currentTimeMillis()) / 86400000L);
                helper.setText(R.id.tv_expire, expireDays == 0 ? "明天过期" : expireDays + "天后过期");
            } else {
                // 已过期
                textView.setText(UserDollsEntity.getStatusString(-1));
                textView.setBackgroundResource(UserDollsEntity.getStatusDrawable(-1));
            }
        }
    }

}
