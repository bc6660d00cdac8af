/*
 * One row of NewLoginSignBean.getSignList: a day's title, text, picture and state, all set only by
 * parsing since there are no setters.
 */
package com.talrera.bean;

/**
 * One day of the login sign-in. isDouble 1 shows the double badge.
 */
public class NewLoginSignInfo {

    private String signId;
    private String title;
    private String content;
    private String signImg;
    private int isDouble;
    /**
     * The day's state as a number; this class defines none of its values.
     */
    private int signStatus;

    public String getSignId() {
        return signId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSignImg() {
        return signImg;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public int getSignStatus() {
        return signStatus;
    }
}
