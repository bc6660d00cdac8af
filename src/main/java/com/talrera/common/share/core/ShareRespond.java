package com.talrera.common.share.core;

/**
 * Posted on EventBus when a share ends: code 1 done, 2 cancelled, 3 failed, 4/5 error; type 2
 * is a share to WeChat Moments, the one that earns the share reward, type 1 to a WeChat friend.
 */
public class ShareRespond {
    public int code;
    public int type;

    public ShareRespond(int code, int type) {
        this.code = code;
        this.type = type;
    }
}
