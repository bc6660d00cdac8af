package com.talrera.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One themed (专题) block of TopicAdapter. itemType is the block's layout type (0..7); spikeTime
 * is the flash-sale deadline in epoch seconds; colours are "#RRGGBB" text.
 */
public class ThematicItemEntity implements MultiItemEntity {

    public int itemType;
    public String bgPic;
    public String title;
    public String titleColor;
    public String subtitle;
    public String subtitleColor;
    public long spikeTime;
    public List<String> coverPicList;
    public String thematicTitleUrl;

    @Override
    public int getItemType() {
        return itemType;
    }
}
