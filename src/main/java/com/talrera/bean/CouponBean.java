package com.talrera.bean;

import java.util.List;

/**
 * The economy server's list of the user's charge coupons that can be used at checkout. Amounts
 * are in fen (hundredths of a yuan), except a "charge" coupon's extra, which is a coin count.
 */
public class CouponBean {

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
        private List<ChargeCouponBean> charge_coupon;

        public List<ChargeCouponBean> getCharge_coupon() {
            return charge_coupon;
        }

        public static class ChargeCouponBean {
            /** The user's coupon id, sent with the order. */
            private int id;
            /** The coupon kind's id; 0 marks the pay sheet's "no coupon" row. */
            private int coupon_id;
            /** "charge" (coins added) or "reduce" (price lowered). */
            private String type;
            private String name;
            private int condition;
            private int extra;
            /** The row's selection in the pay sheet, kept on the client only. */
            public transient boolean isSelect;

            public int getId() {
                return id;
            }

            public int getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(int coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public int getCondition() {
                return condition;
            }

            public int getExtra() {
                return extra;
            }
        }
    }
}
