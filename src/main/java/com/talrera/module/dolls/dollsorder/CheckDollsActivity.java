/*
 * Shows one shipping order from the serialized "dolls" extra. The first doll of the list supplies
 * the order-wide fields: status, order number, receiver, postage, times and courier. Every doll of
 * the list becomes one row of the RecyclerView. Sections without data are hidden: the
 * announcement, credits, resubmit and reward blocks on every order, and the time and tracking
 * views when their values are zero or empty. onViewClicked uses the first doll to open the
 * logistics page or to copy a number.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Detail of a shipping order: its dolls, receiver, postage, tracking number and times. Opened after
 * a shipping commit (extra "type" = 2, "dolls" with the committed dolls, dollAmount, price "-1" when
 * a postage coupon paid, isRmb) and from the order list ("dolls" only, one Dolls per order doll).
 */
public class CheckDollsActivity extends BaseActivity {

    TextView bnLogistics;
    RelativeLayout rl_finish;
    RecyclerView rvDoll;
    TextView tvOrderNo;
    TextView tvCatchTime;
    TextView tv_credits;
    View credits_layout;
    TextView tvCurState;
    ImageView state_coin;
    TextView state_content;
    TextView tvRealName;
    View sa_layout;
    TextView tvPhoneNumber;
    TextView tvReceiveAddr;
    TextView tvFee;
    TextView etNote;
    TextView tvAnnounce;
    PercentFrameLayout vAnnounce;
    TextView address_content;
    TextView ems_no;
    TextView copy_ems_no;
    View tracking_number;
    TextView address_time;
    View address_layout;
    View send_layout;
    TextView tv_send_time;
    View line;
    View express;
    ConstraintLayout resubmit_layout;
    TextView resubmit;
    TextView resubmit_tag;
    View goto_logistics;
    View llRewardInfo;
    TextView tvArrivalTime;

    /**
     * Formats all three time fields to the minute; the entity holds times in seconds, so each is
     * multiplied by 1000 before formatting.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * First doll of the order, kept for onViewClicked, which passes it to LogisticsActivity and
     * copies its numbers; it is set only after initData has found a non-empty list.
     */
    private UserDollsEntity.Dolls first;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_check_dolls;
    }

    @Override
    protected void initData() {
        rl_finish.setOnClickListener(v -> finish());
        // These four blocks are hidden for every order, and nothing in this class shows them
        // again.
        hideView(vAnnounce, credits_layout, resubmit_layout, llRewardInfo);
        UserDollsEntity entity = (UserDollsEntity) getIntent().getSerializableExtra("dolls");
        // With no dolls there is no order to show, so the page closes; the return keeps the lines
        // below from calling list.get(0) on an empty list.
        if (entity == null || entity.list == null || entity.list.isEmpty()) {
            finish();
            return;
        }
        first = entity.list.get(0);
        tvCurState.setText(UserDollsEntity.getStatusString(first.status));
        tvOrderNo.setText(TextUtils.isEmpty(first.submitId) ? "" : first.submitId);
        // The long literal makes the product long arithmetic, e.g. catchTime 60 becomes 60000 ms;
        // a zero or negative time leaves the view as laid out.
        if (first.catchTime > 0) tvCatchTime.setText(dateFormat.format(new Date(first.catchTime * 1000L)));
        tvRealName.setText(first.toname);
        tvPhoneNumber.setText(first.phone);
        // join skips null parts and adds no separators, e.g. province "A", city null, area "C" and
        // addr "D" show "ACD".
        tvReceiveAddr.setText(join(first.province, first.city, first.area, first.addr));
        etNote.setText(first.comment);
        // From the commit page the postage comes with the entity; from the order list with the doll.
        if (entity.price != null) {
            // The price "-1" shows the postage-coupon text; any other price is put into the rmb or
            // the coin postage string, chosen by isRmb == 1.
            tvFee.setText("-1".equals(entity.price) ? "包邮券" :
                    getString(entity.isRmb == 1 ? R.string.postage_rmb : R.string.postage_coin, entity.price));
        } else {
            // Order-list path: a positive sendMoney is shown as a bare number, while zero or less
            // shows the free-postage text.
            tvFee.setText(first.sendMoney > 0 ? String.valueOf(first.sendMoney) : "免邮费");
        }
        if (first.addrTime > 0) address_time.setText(dateFormat.format(new Date(first.addrTime * 1000L)));
        else hideView(address_time);
        // Unlike the address time, which hides only its own text, a zero send time hides the whole
        // send block, label included.
        if (first.send_time > 0) tv_send_time.setText(dateFormat.format(new Date(first.send_time * 1000L)));
        else hideView(send_layout);
        // The order counts as shipped once it has a tracking code; without one, the tracking row,
        // courier view, divider and logistics button are all hidden.
        boolean sent = !TextUtils.isEmpty(first.sendCode);
        if (sent) {
            // Courier name and code are joined by a space, e.g. sendName "X" and sendCode "123"
            // give "X 123"; a missing name shows the code alone.
            ems_no.setText(TextUtils.isEmpty(first.sendName) ? first.sendCode : first.sendName + " " + first.sendCode);
        } else {
            hideView(tracking_number, express, line, bnLogistics);
        }

        rvDoll.setLayoutManager(new LinearLayoutManager(this));
        rvDoll.setAdapter(new RecyclerAdapter<UserDollsEntity.Dolls>(this, R.layout.item_order_doll, entity.list) {
            @Override
            protected void convert(RecyclerViewHolder holder, UserDollsEntity.Dolls item) {
                holder.setImageUrl(R.id.iv_icon, item.dollImage);
                holder.setText(R.id.tv_doll_name, item.dollName);
                // groupCount is shown plus one, so a doll with groupCount 0 shows a count of 1.
                holder.setText(R.id.tv_count, String.valueOf(item.groupCount + 1));
            }
        });
    }

    /**
     * Concatenates the non-null parts in order with no separator; all-null parts give an empty
     * string.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) if (p != null) sb.append(p);
        return sb.toString();
    }

    /**
     * Null or empty text returns early, so nothing reaches the clipboard and no toast appears.
     */
    private void copy(String text) {
        if (TextUtils.isEmpty(text)) return;
        APPUtils.copyText(this, text);
        ToastUtil.showToast(this, "已复制");
    }

    /**
     * Dispatches by button id: the logistics and copy cases read from first, the resubmit case
     * from the resubmit text view, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_logistics:
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("doll", first);
                startActivity(intent);
                break;
            case R.id.copy_ems_no:
                copy(first.sendCode);
                break;
            case R.id.copy_order_no:
                copy(first.submitId);
                break;
            case R.id.copy_resubmit_no:
                // Copies whatever the resubmit view shows; when it is empty, copy returns before
                // touching the clipboard.
                copy(resubmit.getText().toString());
                break;
        }
    }
}
