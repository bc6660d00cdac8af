package com.talrera.bean;

/**
 * The head-wear prize: user avatar, head-wear icon and the rank (top) it was won at.
 */
public class HeadwearEntity {

    public String avatar;
    public String headwear;
    public String top;
}
