package com.talrera.module.base;

/**
 * Receives a request's answer from NetCallback: the body (null on failure) and the HTTP status,
 * or -1 when the request failed before any answer.
 */
public interface ResponseCallback<T> {

    void onCallback(T t, int status);
}
