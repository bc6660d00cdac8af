package com.talrera.bean;

import java.util.List;

/**
 * Reply of getMarketInfo: the corner badges of doll cards. A doll whose marketingIconId equals an
 * icon_id (decimal text) shows that icon_image.
 */
public class MarketInfo {

    private List<IconBean> icon;

    public List<IconBean> getIcon() {
        return icon;
    }

    public static class IconBean {

        private String icon_id;
        private String icon_image;

        public String getIcon_id() {
            return icon_id;
        }

        public String getIcon_image() {
            return icon_image;
        }
    }
}
