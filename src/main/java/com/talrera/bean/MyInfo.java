package com.talrera.bean;

/**
 * The main server's fresh user profile, as far as the pay screens read it: VIP flag (1 = VIP) and
 * VIP end (seconds, 0 = no end).
 */
public class MyInfo {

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
        private int vip;
        private long vip_expiry_time;

        public int getVip() {
            return vip;
        }

        public long getVip_expiry_time() {
            return vip_expiry_time;
        }
    }
}
