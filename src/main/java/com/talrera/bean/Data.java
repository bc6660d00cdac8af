package com.talrera.bean;

import com.talrera.bean.bean.AlipayAccount;

/**
 * The signed-in user and session. Times are in seconds except last_login_time, which
 * PhoneLoginActivity sets to a millisecond clock value; only its zero check matters (0 = new user).
 */
public class Data {

    public String user_id;
    public String sid;
    public String token;
    public String avatar;
    public String nick;
    public String phone;
    //金币余额, kept as text for the views
    public String amount;
    //积分
    public int credit;
    public long last_login_time;
    public long register_time;
    public long now_time;
    public int monthCard;
    public int hasMonthCard;
    public int monthAward;
    public String stWordVersion;
    public String region_version;
    //"1" once signed in today
    public String isSign;
    public String userRoi;
    public AlipayAccount alipayAccount;
    public long vip_expiry_time;
    public int isvip;
    public int isFirstUpdateNick;
    public int updateCoin;

    private int lightMedalNum;
    private int totalMedalNum;

    public String getSid() {
        return sid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getToken() {
        return token;
    }

    public boolean isVipx() {
        return isvip == 1;
    }

    public void setMedalCount(int lightMedalNum, int totalMedalNum) {
        this.lightMedalNum = lightMedalNum;
        this.totalMedalNum = totalMedalNum;
    }

    /**
     * Lit and total medals as "lit/total", e.g. "3/12".
     */
    public String getMedalCount() {
        return lightMedalNum + "/" + totalMedalNum;
    }
}
