/*
 * Holds one postage option parsed from a reply and listed in UserDollsEntity.expressConfList; it
 * must stay Serializable because that entity travels between screens as a Serializable extra.
 * Getters cover every field, but only price, pay type, doll amount and postname can be changed
 * after parsing.
 */
package com.talrera.bean;

import java.io.Serializable;

/**
 * One postage option. postname "SF" is the fast carrier; pay_type 2 pays in cash; is_default 1 marks
 * the preselected option.
 */
public class ExpressEntity implements Serializable {

    private int id;
    /**
     * Price stays as text, like UserDollsEntity.price, so callers parse it themselves.
     */
    private String price;
    private int pay_type;
    private int dollAmount;
    private String postname;
    private String return_bet;
    private int is_default;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getDollAmount() {
        return dollAmount;
    }

    public void setDollAmount(int dollAmount) {
        this.dollAmount = dollAmount;
    }

    public String getPostname() {
        return postname;
    }

    public void setPostname(String postname) {
        this.postname = postname;
    }

    public String getReturn_bet() {
        return return_bet;
    }

    public int getIs_default() {
        return is_default;
    }
}
