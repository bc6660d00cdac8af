package com.talrera.bean;

/**
 * Reply of getMonthCardDot: red-dot counts of the month and week card buttons, whether the user
 * holds a month card, and the month card's award. Copied onto the account's Data.
 */
public class MonthCadDotInfo {

    public int monthCard;
    public int weekCard;
    public int hasMonthCard;
    public int monthAward;
}
