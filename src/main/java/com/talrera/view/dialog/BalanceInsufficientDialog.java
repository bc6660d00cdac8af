/*
 * Builds the whole dialog in code in onCreate: a rounded white panel with a message and two
 * equal-width buttons side by side. "取消" only dismisses. "去充值" opens BuyActivity from the activity
 * given to the constructor, then dismisses. Sizes come from App.dip2px, so they scale with the
 * screen density.
 */
package com.talrera.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.BuyActivity;

/**
 * Shown when a game cannot start for lack of coins: "去充值" opens the coin shop, "取消" closes.
 */
public class BalanceInsufficientDialog extends Dialog {

    /**
     * Held so BuyActivity.start gets this exact Activity.
     */
    private final Activity activity;

    public BalanceInsufficientDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 20dp is used both around the panel and as the gap above the button row.
        int pad = App.dip2px(20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(App.dip2px(12));
        root.setBackground(bg);

        TextView message = new TextView(getContext());
        message.setText("金币不足，充值后再来抓娃娃吧");
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        // Top padding only, giving the gap between the message and the buttons.
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = button("取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        TextView recharge = button("去充值", Color.parseColor("#FF5A5A"));
        recharge.setOnClickListener(v -> {
            // The shop is opened before dismiss, while the dialog is still attached to the
            // activity.
            BuyActivity.start(activity);
            dismiss();
        });
        // Width 0 with weight 1 for each button splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(recharge, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Shared by both buttons. 8dp above and below gives each text a larger tap area.
     */
    private TextView button(String text, int color) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0, App.dip2px(8), 0, App.dip2px(8));
        return b;
    }
}
