package com.talrera.bean;

/**
 * The economy server's answer to an Alipay order request: the signed order string for the SDK
 * and the order number (out_trade_no) that the order query uses afterwards.
 */
public class AliPayBean {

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
        private String ordersign;
        private String out_trade_no;

        public String getOrdersign() {
            return ordersign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
