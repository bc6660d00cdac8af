package com.talrera.bean.im;

/**
 * A benefit (coupon) granted to the user: its name and the image to show.
 */
public class ReceiveBenefitsIq {
    public String coupon_name;
    public String coupon_type;
}
