package com.talrera.bean;

/**
 * The economy server's answer to a product order query (VIP, month card, week card). WebPayAgent
 * posts its data on EventBus once the server confirms the order. expiryTime (seconds) is the new
 * VIP end, 0 if the product has none.
 */
public class QueryProductOrderBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long expiryTime;

        public long getExpiryTime() {
            return expiryTime;
        }
    }
}
