/*
 * Builds a simple bar in code: a padded "返回" text at the start that finishes the hosting activity,
 * and a centred 18sp title set through setTitle.
 */
package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: a "返回" button that closes the screen and a centred title.
 */
public class TitleBar extends FrameLayout {

    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("返回");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> {
            // When the view's context is not an Activity itself, for example a wrapper around one,
            // the tap does nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        // The back text fills the bar's height, and its gravity keeps it centred vertically at the
        // start edge.
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
