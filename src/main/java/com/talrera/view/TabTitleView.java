/*
 * Serves as one tab title for the MagicIndicator navigator. It inflates the given layout into
 * itself and recolours tv_title when the navigator calls onSelected or onDeselected. Both colours
 * are 0 until they are set. Each setter repaints at once only if it matches the view's current
 * selected state.
 */
package com.talrera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * One category tab: a layout holding the TextView tv_title, coloured by whether its page is
 * selected.
 */
public class TabTitleView extends FrameLayout implements IPagerTitleView {

    private final TextView textView;
    private final int index;
    private int normalColor;
    private int selectedColor;

    public TabTitleView(Context context, int layoutId, int index) {
        super(context);
        this.index = index;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        // The inflated layout must contain tv_title, or textView is null and every colour call
        // fails.
        textView = findViewById(R.id.tv_title);
    }

    public TextView getTextView() {
        return textView;
    }

    public int getIndex() {
        return index;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // isSelected reflects the navigator's last call, because onSelected and onDeselected set
        // it.
        if (!isSelected()) textView.setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (isSelected()) textView.setTextColor(selectedColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        textView.setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        textView.setTextColor(normalColor);
    }
}
