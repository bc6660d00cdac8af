/*
 * Holds one page of the order list as parsed from a reply: a list of orders, each with its status,
 * postage, delivery address, shipping details and the doll lines it contains. The order and doll
 * types are Serializable but the page is not, so a single order and its dolls can go into an
 * Intent extra or Bundle without the page.
 */
package com.talrera.bean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the order list.
 */
public class OrderInfo {

    /**
     * Null when the reply has no order list, and getOrderlist returns that null unchanged, so
     * callers must check it before iterating.
     */
    private List<OrderlistBean> orderlist;

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    /**
     * One order. sendMoney is the postage (-1 or 0 when none is charged); isRmb is "0" when the
     * postage was paid in coins.
     */
    public static class OrderlistBean implements Serializable {

        /**
         * All fields are private and have no setters, so only reflection fills them, as a JSON
         * parser matching field names does. Renaming a field stops its key from filling it, and a
         * missing int or double key leaves 0.
         */
        private int original;
        private int status;
        private int goods_type;
        private int goods_score;
        private String submitId;
        private String re_submitid;
        private String isRmb;
        /**
         * A reply without sendMoney leaves 0.0 here, which reads the same as an order with no
         * postage charged.
         */
        private double sendMoney;
        private int dollnum;
        private String addr;
        private String province;
        private String city;
        private String area;
        private String toname;
        private String comment;
        private String phone;
        private long addr_time;
        private String send_id;
        private String send_name;
        private String send_code;
        /**
         * Null when the order carries no doll lines, and like orderlist it is returned unchanged.
         */
        private List<OrderDollsBean> orderDolls;

        public int getOriginal() {
            return original;
        }

        public int getStatus() {
            return status;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public int getGoods_score() {
            return goods_score;
        }

        public String getSubmitId() {
            return submitId;
        }

        public String getRe_submitid() {
            return re_submitid;
        }

        public String getIsRmb() {
            return isRmb;
        }

        public double getSendMoney() {
            return sendMoney;
        }

        public int getDollnum() {
            return dollnum;
        }

        public String getAddr() {
            return addr;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getToname() {
            return toname;
        }

        public String getComment() {
            return comment;
        }

        public String getPhone() {
            return phone;
        }

        public long getAddr_time() {
            return addr_time;
        }

        public String getSend_id() {
            return send_id;
        }

        public String getSend_name() {
            return send_name;
        }

        public String getSend_code() {
            return send_code;
        }

        public List<OrderDollsBean> getOrderDolls() {
            return orderDolls;
        }

        /**
         * One doll line of an order.
         */
        public static class OrderDollsBean implements Serializable {

            private String dollname;
            private String image1;
            private int dollnum;

            public String getDollname() {
                return dollname;
            }

            public String getImage1() {
                return image1;
            }

            public int getDollnum() {
                return dollnum;
            }
        }
    }
}
