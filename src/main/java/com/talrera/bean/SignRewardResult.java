package com.talrera.bean;

/**
 * The sign-in reward. award_type is e.g. coin, score, charge (coupon: coupon_exdition fen threshold,
 * coupon_extra coins) or express; award_num is the amount for coin and score.
 */
public class SignRewardResult {

    private String icon;
    private String award_type;
    private int award_num;
    private int coupon_exdition;
    private int coupon_extra;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAward_type() {
        return award_type;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    public int getAward_num() {
        return award_num;
    }

    public int getCoupon_exdition() {
        return coupon_exdition;
    }

    public int getCoupon_extra() {
        return coupon_extra;
    }
}
