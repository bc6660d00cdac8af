/*
 * Carries the home popup data of getMainActivities behind read-only getters; with no setters,
 * values come only from parsing. Any field that parsing does not set stays null, so callers check
 * each list before use.
 */
package com.talrera.bean;

import java.util.List;

/**
 * Reply of getMainActivities: what the home popup chain shows. hasnew is a count as text.
 */
public class MainActBaseInfo {

    /**
     * Kept as text, so callers parse it before treating it as a count.
     */
    private String hasnew;
    private List<PurchaseEntity> purchaseItems;
    private List<ActInfo> chargeWindow;
    private List<ActInfo> activity;
    private List<ActInfo> share;
    /**
     * Coupons use ExpireCoupon rows, unlike the ActInfo lists around it.
     */
    private List<ExpireCoupon> coupon;
    private List<ActInfo> redPacket;
    private FreeInvitation freeInvitation;

    public String getHasnew() {
        return hasnew;
    }

    public List<PurchaseEntity> getPurchaseItems() {
        return purchaseItems;
    }

    public List<ActInfo> getChargeWindow() {
        return chargeWindow;
    }

    public List<ActInfo> getActivity() {
        return activity;
    }

    public List<ActInfo> getShare() {
        return share;
    }

    public List<ExpireCoupon> getCoupon() {
        return coupon;
    }

    public List<ActInfo> getRedPacket() {
        return redPacket;
    }

    public FreeInvitation getFreeInvitation() {
        return freeInvitation;
    }
}
