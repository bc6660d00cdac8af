package com.talrera.bean;

import java.io.Serializable;

/**
 * A card or activity package. amount and awardAmount are whole coin counts as text (callers parse
 * them); color_value is a "#RRGGBB" colour for the tag text.
 */
public class CardInfo implements Serializable {

    public String picture_new;
    public String color_value;
    public String buyTag;
    private String productId;
    private String rmb;
    private String amount;
    private String awardAmount;
    private String desc;
    private int chargeType;

    public String getProductId() {
        return productId;
    }

    public String getRmb() {
        return rmb;
    }

    public String getAmount() {
        return amount;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public String getDesc() {
        return desc;
    }

    public int getChargeType() {
        return chargeType;
    }
}
