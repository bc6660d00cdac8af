package com.talrera.bean;

/**
 * Reward of the login sign-in: lebei the coins, vipLebei the VIP extra (numeric text), totalLebei
 * the new balance.
 */
public class LoginSignInfo {

    private String lebei;
    private String vipLebei;
    private String totalLebei;

    public String getLebei() {
        return lebei;
    }

    public String getVipLebei() {
        return vipLebei;
    }

    public String getTotalLebei() {
        return totalLebei;
    }
}
