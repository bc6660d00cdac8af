/*
 * Holds the total and lit medal counts, plus the id, image and name of one medal.
 */
package com.talrera.bean;

/**
 * 勋章数量
 */
public class MedalSumInfo {

    /**
     * totalMedalNum : 总勋章数量
     * userLightMedalNum : 已点亮勋章数量
     */

    public int totalMedalNum;
    public int userLightMedalNum;
    public String medalId;
    public String medalImg;
    public String medalName;
}
