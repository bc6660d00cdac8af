package com.talrera.bean;

/**
 * The wallet: pointcard is the coin balance, integral the points.
 */
public class Wealth {

    private int pointcard;
    private int integral;

    public int getPointcard() {
        return pointcard;
    }

    public int getIntegral() {
        return integral;
    }
}
