package com.talrera.bean;

/**
 * Posted on EventBus when a reply carries a session error code such as 302 or 304.
 */
public class ErrorCode {

    public int code;

    public ErrorCode(int code) {
        this.code = code;
    }
}
