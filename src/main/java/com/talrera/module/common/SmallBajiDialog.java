/*
 * Builds the offer dialog in code: a 260dp-wide picture from the offer's window image, a red
 * recharge button and a gray give-up line. newInstance keeps the offer object in a field and
 * copies only its image address into the arguments. onCreateView prefers the field and falls back
 * to the argument, so the picture still loads when the field is null, as it is after the system
 * recreates the fragment.
 */
package com.talrera.module.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.bean.EnterRoomBaseInfo;
import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.util.image.ImageUtil;

/**
 * The novice hold-machine offer (start refused with 546): its picture, "立即充值" opens the coin
 * shop while the machine is held for the user, "放弃" closes.
 */
public class SmallBajiDialog extends ExposedDialogFragment {

    /**
     * Argument key for the window image, the only part of the offer put into the arguments.
     */
    private static final String ARG_WINDOW_IMAGE = "window_image";

    private EnterRoomBaseInfo.ChargeInfo.NoviceHoldMachine offer;

    public static SmallBajiDialog newInstance(EnterRoomBaseInfo.ChargeInfo.NoviceHoldMachine offer) {
        SmallBajiDialog dialog = new SmallBajiDialog();
        // The dialog reads nothing from the offer but its window image.
        dialog.offer = offer;
        Bundle args = new Bundle();
        // A null offer leaves the arguments empty, so the dialog then shows no picture at all.
        if (offer != null) {
            args.putString(ARG_WINDOW_IMAGE, offer.getWindowImage());
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = App.dip2px(16);
        root.setPadding(pad, pad, pad, pad);

        ImageView picture = new ImageView(getContext());
        // adjustViewBounds with a WRAP_CONTENT height keeps the picture's aspect ratio at the
        // fixed 260dp width.
        picture.setAdjustViewBounds(true);
        root.addView(picture, new LinearLayout.LayoutParams(App.dip2px(260), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (offer != null) {
            ImageUtil.loadImg(picture, offer.getWindowImage());
        } else if (getArguments() != null && getArguments().containsKey(ARG_WINDOW_IMAGE)) {
            ImageUtil.loadImg(picture, getArguments().getString(ARG_WINDOW_IMAGE));
        }

        TextView buy = new TextView(getContext());
        buy.setText("立即充值");
        buy.setTextColor(Color.WHITE);
        buy.setBackgroundColor(Color.parseColor("#FF5A5A"));
        buy.setGravity(Gravity.CENTER);
        buy.setPadding(pad, pad / 2, pad, pad / 2);
        buy.setOnClickListener(v -> {
            // BuyActivity is started before dismissing, while getContext is still the attached
            // activity.
            BuyActivity.start(getContext());
            dismissAllowingStateLoss();
        });
        root.addView(buy);

        TextView close = new TextView(getContext());
        close.setText("放弃");
        close.setTextColor(Color.parseColor("#999999"));
        close.setGravity(Gravity.CENTER);
        close.setPadding(pad, pad / 2, pad, 0);
        // Giving up only closes the dialog; nothing is reported to the caller.
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(close);
        return root;
    }
}
