/*
 * Holds one doll entry: ids, name, images, prices, VIP data, marketing icon and counters. Most
 * fields are private behind plain getters and setters that store and return values as given.
 * collectCount and capture are public, so code can reach them directly. capture can also be
 * reached through getCapture and setCapture, and both paths read and write the same value.
 */
package com.talrera.bean;

public class MainDolls {

    /**
     * The total trading value, score and catch type are ints, while price, amount and VIP price
     * are strings, so arithmetic on prices needs parsing first.
     */
    private int totalTradingValue;
    /**
     * Public and without accessors, unlike most fields here. It is read and written directly.
     */
    public int collectCount;
    private String dollId;
    private String dollName;
    private String icon;
    private String price;
    private String amount;
    private String priceVip;
    private String image1;
    private String image2;
    /**
     * isCollection, isFree and revive are strings, not booleans. Nothing here fixes which values
     * they may hold.
     */
    private String isCollection;
    /**
     * is_vip is an int flag, unlike the string flags beside it. Its getter and setter keep the
     * underscore in their names.
     */
    private int is_vip;
    private int score;
    /**
     * The VIP discount is a string, and nothing here derives it from price or priceVip.
     */
    private String vip_discount;
    private String dollsize;
    private String isFree;
    private String revive;
    /**
     * Public, and also exposed through getCapture and setCapture. Writes through either path
     * change the same field.
     */
    public String capture;
    private int catchType;

    /**
     * The marketing icon image and its numeric id are separate fields. Nothing links or checks
     * them against each other.
     */
    private String markeIcon;
    private int marketingIconId;
    /**
     * An int amount kept apart from the string amount field. Neither is computed from the other.
     */
    private int h5amount;

    public String getCapture() {
        return capture;
    }

    public void setCapture(String capture) {
        this.capture = capture;
    }

    public int getCatchType() {
        return catchType;
    }

    public void setCatchType(int catchType) {
        this.catchType = catchType;
    }

    public String getDollsize() {
        return dollsize;
    }

    public void setDollsize(String dollsize) {
        this.dollsize = dollsize;
    }

    public int getH5amount() {
        return h5amount;
    }

    public void setH5amount(int h5amount) {
        this.h5amount = h5amount;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getRevive() {
        return revive;
    }

    public void setRevive(String revive) {
        this.revive = revive;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public int getTotalTradingValue() {
        return totalTradingValue;
    }

    public void setTotalTradingValue(int totalTradingValue) {
        this.totalTradingValue = totalTradingValue;
    }

    public String getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(String priceVip) {
        this.priceVip = priceVip;
    }

    public String getMarkeIcon() {
        return markeIcon;
    }

    public void setMarkeIcon(String markeIcon) {
        this.markeIcon = markeIcon;
    }

    public int getMarketingIconId() {
        return marketingIconId;
    }

    public void setMarketingIconId(int marketingIconId) {
        this.marketingIconId = marketingIconId;
    }

    public String getDollId() {
        return dollId;
    }

    public void setDollId(String dollId) {
        this.dollId = dollId;
    }

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
}
