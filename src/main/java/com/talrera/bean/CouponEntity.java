package com.talrera.bean;

import java.util.List;

/**
 * One page of the user's coupons of one status (usable, used or expired). end is in seconds;
 * endless 1 means no end. condition is in fen; extra is coins for "charge" and fen for "reduce".
 */
public class CouponEntity {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String type;
            private String name;
            private int extra;
            private int condition;
            private long end;
            private int endless;
            private int total_times;
            private String descr;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public int getExtra() {
                return extra;
            }

            public int getCondition() {
                return condition;
            }

            public long getEnd() {
                return end;
            }

            public int getEndless() {
                return endless;
            }

            public int getTotal_times() {
                return total_times;
            }

            public String getDescr() {
                return descr;
            }
        }
    }
}
