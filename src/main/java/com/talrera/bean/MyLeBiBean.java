package com.talrera.bean;

/**
 * The economy server's balance answer: coins (pointcard), points (integral) and the coins one
 * invited friend brings (invitingAwards).
 */
public class MyLeBiBean {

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
        private long pointcard;
        public long integral;
        private int invitingAwards;

        public long getPointcard() {
            return pointcard;
        }

        public int getInvitingAwards() {
            return invitingAwards;
        }
    }
}
