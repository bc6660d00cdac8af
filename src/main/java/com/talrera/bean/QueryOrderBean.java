package com.talrera.bean;

/**
 * The economy server's answer to a coin order query. Code 200 with data means the order is paid;
 * data.amount is then the new coin balance.
 */
public class QueryOrderBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
