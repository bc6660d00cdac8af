/*
 * Holds a task list response: a code, a message and the task entries. Each Data entry turns its
 * status, link_url, award_type and award values into display text and a colour. getAwardDescribe
 * and getStateDescribe check the sign-in link first. getDialogAwardDescribe gives the award text
 * without that check. getAwardImg says whether an award image is shown. getStateColor maps the
 * status to a hex colour.
 */
package com.talrera.bean;

import java.util.List;

public class TaskBean {

    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        /**
         * id : 12
         * username : 0
         * task_list_id : 0
         * task_name : 抓取1个娃娃
         * task_type : 1
         * sub_type : 0
         * target : 1
         * current : 1
         * icon :
         * link_url :
         * status : 1
         * award_type : coin
         * award_coin : 500
         * award_id : 0
         */

        public String id;
        public int username;
        public int task_list_id;
        public String task_name;
        public int task_type;
        public int sub_type;
        public String target;
        public String current;
        public String icon;
        public String link_url;
        public int status;
        public String award_type;
        public int award_coin;
        public Object award_id;
        public int vip_time;
        public boolean isShowHead;

        public String getAwardDescribe() {
            String name = "";
            // The sign-in link is checked before the award type, so a sign-in task with status 1
            // or 3 gets its state text whatever its award. link_url and award_type must be
            // non-null here, because equals is called on them.
            if (status == 1 && link_url.equals("app://signIn")) {
                return "待签到";
            } else if (status == 3 && link_url.equals("app://signIn")) {
                return "已签到";
            }

            if (award_type.equals("coin")) {
                name = "金币";
            } else if (award_type.equals("vip")) {
                int timeDay = 0;
                try {
                    // Converts seconds to whole days by integer division. For example, 172800
                    // gives 2 and 100000 gives 1.
                    timeDay = vip_time / 60 / 60 / 24;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "赠" + timeDay + "天会员";
            } else if (award_type.equals("charge")) {
                name = "优惠券";
            } else if (award_type.equals("express")) {
                name = "包邮券";
            }

            // An unknown award type leaves name empty. With award_coin 500, type coin gives
            // 赠500金币, while an unknown type gives just 赠500.
            return "赠" + award_coin + name;
        }

        public String getDialogAwardDescribe() {
            String name = "";

            if (award_type.equals("coin")) {
                name = "金币";
            } else if (award_type.equals("vip")) {
                int timeDay = 0;
                try {
                    timeDay = vip_time / 60 / 60 / 24;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "赠" + timeDay + "天会员";
            } else if (award_type.equals("charge")) {
                // Charge and express return a coupon count here instead of falling through to the
                // shared format at the end.
                return "优惠券" + award_coin + "张";
            } else if (award_type.equals("express")) {
                return "包邮券" + award_coin + "张";
            }

            return "" + award_coin + name;
        }

        public boolean getAwardImg() {
            // Starts as true, so every type except charge and express, including vip and unknown
            // types, shows an image.
            boolean needAwardImg = true;
            if (award_type.equals("coin")) {
                needAwardImg = true;
            } else if (award_type.equals("charge") || award_type.equals("express")) {
                needAwardImg = false;
            }

            return needAwardImg;
        }

        public String getStateDescribe() {

            String desc = "";
            // A sign-in task with status 1 gets its own text before the general status mapping is
            // reached.
            if (status == 1 && link_url.equals("app://signIn"))
                return "签到";

            if (status == 1) {
                desc = "领取";
            } else if (status == 2) {
                desc = "去完成";
            } else if (status == 3 && link_url.equals("app://signIn")) {
                return "已签到";
            } else if (status == 3) {
                desc = "已领取";
            }
            // Any status other than 1, 2 or 3 leaves desc empty.
            return desc;

        }

        public String getStateColor() {
            String color = "";
            // Status 1, 2 and 3 map to fixed hex colours. Any other status returns an empty
            // string.
            if (status == 1) {
                color = "#5FDD11";
            } else if (status == 2) {
                color = "#FFBB4A";
            } else if (status == 3) {
                color = "#CCCCCC";
            }
            return color;
        }

    }
}
