package com.talrera.bean;

import java.util.List;

/**
 * Reply of getHomeIcon: the home screen's shortcut buttons.
 */
public class HomeIcon {

    public List<Data> data;

    /**
     * One button: icon is a URL, defIcon a bundled drawable used when icon is empty, desci the
     * label, url the link and dot the red-dot count. Cached as JSON with fastjson.
     */
    public static class Data {

        public String icon;
        public int defIcon;
        public String desci;
        public String url;
        public int dot;
    }
}
