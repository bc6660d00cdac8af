package com.talrera.bean;

/**
 * The reply shape of the app's server: {"code":200,"msg":"","data":...}. Tcallback builds an empty
 * one itself, so the no-argument constructor must stay.
 */
public class BaseEntity<T> {

    public int code;
    public String msg;
    public T data;

    public BaseEntity() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
