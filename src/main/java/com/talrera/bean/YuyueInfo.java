package com.talrera.bean;

/**
 * The user's place in a room's queue (a number, as text).
 */
public class YuyueInfo {
    private String rank;

    public String getRank() {
        return rank;
    }
}
