package com.talrera.bean;

import java.io.Serializable;

/**
 * A coupon close to its end, from the home screen's start data. end is in seconds, condition in
 * fen, extra in coins.
 */
public class ExpireCoupon implements Serializable {

    private String type;
    private String name;
    private int extra;
    private long end;
    private int condition;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getExtra() {
        return extra;
    }

    public long getEnd() {
        return end;
    }

    public int getCondition() {
        return condition;
    }
}
