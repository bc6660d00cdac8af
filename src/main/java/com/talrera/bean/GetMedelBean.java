package com.talrera.bean;

/**
 * A user's medal summary; the same reply as MedalSumInfo.
 */
public class GetMedelBean {

    public String medalImg;
    public int userLightMedalNum;
    public int totalMedalNum;
}
