package com.talrera.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The tab strips' line under the current title, with rounded ends. Until setRoundRadius is called
 * the radius is half the line height, so the ends are semicircles. Given a line width, the line
 * is that wide and centred under the title; without one it spans the title.
 */
public class RoundLineIndicator extends LinePagerIndicator {

    private boolean radiusGiven;

    public RoundLineIndicator(Context context) {
        super(context);
        super.setRoundRadius(UIUtil.dip2px(context, 3) / 2f);
    }

    @Override
    public void setLineHeight(float lineHeight) {
        super.setLineHeight(lineHeight);
        if (!radiusGiven) {
            super.setRoundRadius(lineHeight / 2);
        }
    }

    @Override
    public void setRoundRadius(float roundRadius) {
        radiusGiven = true;
        super.setRoundRadius(roundRadius);
    }

    @Override
    public void setLineWidth(float lineWidth) {
        super.setLineWidth(lineWidth);
        setMode(MODE_EXACTLY);
    }
}
