package com.talrera.bean;

/**
 * Reply of getSignNotice; data is 1 while the sign-in reminder is on.
 */
public class SignNoticeBean {

    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
