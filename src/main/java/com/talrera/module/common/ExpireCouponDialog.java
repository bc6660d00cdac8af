/*
 * Warns that an express or charge coupon is about to expire, showing its name, gold amount and end
 * date, plus a minimum top-up for charge coupons. The positive button opens CouponActivity and
 * closes the dialog. The coupon is passed by the factory method and set directly on the field.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.bean.ExpireCoupon;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpireCouponDialog extends ExposedDialogFragment {

    private ExpireCoupon coupon;

    public static ExpireCouponDialog newInstance(ExpireCoupon coupon) {
        Bundle b = new Bundle();
        ExpireCouponDialog dialog = new ExpireCouponDialog();
        dialog.setArguments(b);
        // The coupon goes straight into the field; the arguments bundle stays empty.
        dialog.coupon = coupon;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_coupon, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only express and charge coupons are shown
        if (coupon == null || (!"express".equals(coupon.getType()) && !"charge".equals(coupon.getType()))) {
            // A null coupon also lands here, and the early return skips every view lookup that
            // would dereference it.
            dismiss();
            return;
        }

        TextView tvCount = view.findViewById(R.id.tv_count);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);

        title.setText(coupon.getName() + "即将到期");
        tvCount.setText(coupon.getExtra() + "金币");
        // getEnd is taken as seconds and multiplied by 1000L in long arithmetic to build the
        // millisecond Date.
        tvTime.setText(new SimpleDateFormat("使用期限：yyyy年M月d日").format(new Date(coupon.getEnd() * 1000L)));

        // The condition is divided by 100 for display, so a condition of 5000 shows as 50.00 in
        // the charge message.
        float condition = (coupon.getCondition() * 1.0f) / 100;

        if ("charge".equals(coupon.getType())) {
            message.setText(String.format("充值满%.2f元使用", condition));
        } else {
            // INVISIBLE rather than GONE keeps the message's space, so the layout of express
            // coupons keeps the same shape.
            message.setVisibility(View.INVISIBLE);
        }

        view.findViewById(R.id.positive).setOnClickListener(this::openCouponActivity);
    }

    private void openCouponActivity(View view) {
        startActivity(new Intent(getContext(), CouponActivity.class));
        dismiss();
    }
}
