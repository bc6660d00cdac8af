/*
 * Builds each hot-word chip in code rather than from a layout: a TextView with dark grey 14sp text
 * on a light grey rounded background, sized to its content inside the FlowLayout.
 */
package com.talrera.module.wawajiLive;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Hot-word chips of the chat bar (claw room and race room): one rounded label per word; a tap
 * sends the word.
 */
public class HotWordTagAdapter extends TagAdapter<String> {

    public HotWordTagAdapter(List<String> words) {
        super(words);
    }

    @Override
    public TextView getView(FlowLayout parent, int position, String word) {
        // A new view is made on every call; nothing is reused between positions.
        TextView chip = new TextView(parent.getContext());
        chip.setText(word);
        chip.setTextColor(Color.parseColor("#333333"));
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Padding is 12dp left and right and 6dp top and bottom; the same 6dp is the margin on
        // every side, so neighbouring chips sit 12dp apart.
        int h = App.dip2px(12);
        int v = App.dip2px(6);
        chip.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(App.dip2px(15));
        chip.setBackground(bg);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(v, v, v, v);
        chip.setLayoutParams(lp);
        return chip;
    }
}
