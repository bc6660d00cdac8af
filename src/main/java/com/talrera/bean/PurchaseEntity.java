package com.talrera.bean;

import java.io.Serializable;

/**
 * One coin package. rmb is the price in yuan as text; amount and awardAmount are coin counts as text.
 */
public class PurchaseEntity implements Serializable {

    private String productId;
    private String rmb;
    private String amount;
    private String awardAmount;
    private String desc;
    private String picture;
    private int chargeType;
    private int chargeStatus;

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

    public String getPicture() {
        return picture;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }
}
