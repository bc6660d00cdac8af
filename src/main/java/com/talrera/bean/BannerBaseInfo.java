/*
 * Wraps a list of banner entries. The setter keeps the list reference it is given.
 */
package com.talrera.bean;

import java.util.ArrayList;

public class BannerBaseInfo {

    private ArrayList<BannerInfo> list;

    public ArrayList<BannerInfo> getList() {
        return list;
    }

    public void setList(ArrayList<BannerInfo> list) {
        this.list = list;
    }
}
