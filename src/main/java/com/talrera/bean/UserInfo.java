package com.talrera.bean;

/**
 * The "me" page's user data: coins, coupon count, VIP expiry (seconds, 0 = not VIP) and the
 * nickname-change state copied into the account.
 */
public class UserInfo {

    public int isFirstUpdateNick;
    public int updateCoin;
    private int amount;
    private int coupon_num;
    private long vip_expiry_time;

    public int getAmount() {
        return amount;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public long getVip_expiry_time() {
        return vip_expiry_time;
    }
}
