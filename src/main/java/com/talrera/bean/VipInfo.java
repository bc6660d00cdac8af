package com.talrera.bean;

import java.util.List;

/**
 * The economy server's VIP offer: price now and before the discount, the period bought
 * (expire_time, seconds), the product id to order, and the benefits.
 */
public class VipInfo {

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
        private List<PowersBean> powers;
        private String original_price;
        private int discount;
        private long expire_time;
        private String now_price;
        private String vip_id;

        public List<PowersBean> getPowers() {
            return powers;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public int getDiscount() {
            return discount;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getVip_id() {
            return vip_id;
        }

        /**
         * One benefit: id 1 is the recharge bonus, id 2 free shipping; details are "label#count"
         * lines.
         */
        public static class PowersBean {
            private int id;
            private String name;
            private String icon;
            public List<String> details;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
