package com.talrera.bean;

import android.content.Context;
import android.graphics.Color;

import com.talrera.voicebroadcast.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's caught dolls with the counts and postage settings of the shipping page. Passed between
 * screens as a Serializable extra.
 */
public class UserDollsEntity implements Serializable {

    public ArrayList<Dolls> list;
    public String avatar;
    public int count;
    public int noSubmitCount;
    public int noToScoreCount;
    //包邮券
    public int couponCount;
    public List<Integer> couponList;
    //包邮件数
    public int dollAmount;
    //运费
    public String price;
    public int isRmb;
    public PurchaseItems purchaseItems;
    public List<ExpressEntity> expressConfList;

    /**
     * Text of an order status; -1 is an expired doll.
     */
    public static String getStatusString(int status) {
        switch (status) {
            case -1:
                return "已过期";
            case 0:
                return "待发货";
            case 1:
                return "已发货";
            case 2:
                return "配送中";
            case 3:
                return "已完成";
            case 5:
                return "已重发";
            case 6:
                return "已抵扣";
            default:
                return "";
        }
    }

    /**
     * Text colour of an order status: waiting orange, on the way green, done or expired grey.
     */
    public static int getStatusTextColor(Context context, int status) {
        switch (status) {
            case 0:
                return Color.parseColor("#FF7D05");
            case 1:
            case 2:
            case 5:
                return Color.parseColor("#35B900");
            case 3:
            case 6:
                return Color.parseColor("#5E5E5E");
            default:
                return Color.parseColor("#999999");
        }
    }

    /**
     * Badge background of an order status, matching getStatusTextColor.
     */
    public static int getStatusDrawable(int status) {
        switch (status) {
            case 0:
                return R.drawable.ic_order_waiting;
            case 1:
            case 2:
            case 5:
                return R.drawable.ic_order_sent;
            case 3:
            case 6:
                return R.drawable.ic_order_done;
            default:
                return R.drawable.ic_order_expired;
        }
    }

    /**
     * One caught doll. Times are in seconds. Every field is public: callers copy dolls field by
     * field through reflection.
     */
    public static class Dolls implements Serializable {

        public String dollId;
        public String dollName;
        public String dollImage;
        public long catchTime;
        public String catchId;
        public String orderId;
        public String submitId;
        public int status;
        //0 未下单, 1 已下单
        public int finished;
        public int is_expire;
        public int to_score;
        //32 客服补单, 35 协商换货
        public int supplementType;
        //above 1: ships free
        public int goodsType;
        public int exchange_button;
        //1 断货, 2 暂时缺货
        public int storage_status;
        public long send_time;
        public int special_category;
        public int group_count;
        public int groupCount;
        public int score;
        public int overDay;
        public boolean boxChecked;
        public String addr;
        public String province;
        public String city;
        public String area;
        public String toname;
        public String phone;
        public String comment;
        public long addrTime;
        public double sendMoney;
        public String sendId;
        public String sendName;
        public String sendCode;
        public boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean freeExpress() {
            return goodsType > 1;
        }
    }

    /**
     * The postage package paid in money: description, price in yuan as text and product id.
     */
    public static class PurchaseItems implements Serializable {

        public String desc;
        public String rmb;
        public String productId;
    }
}
