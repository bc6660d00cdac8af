package com.talrera.common.share.core;

/**
 * The settings of one share platform.
 */
public class ShareCofig {
    private final String appid;

    public ShareCofig(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }
}
