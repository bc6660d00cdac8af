package com.talrera.bean;

/**
 * A server reply without data.
 */
public class BaseBean {
    public int code;
    public String msg;
}
