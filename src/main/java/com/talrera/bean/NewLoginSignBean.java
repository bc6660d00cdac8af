package com.talrera.bean;

import java.util.List;

/**
 * The 7-day login sign-in: the day rewards, whether today is signed ("0" = not yet) and the days
 * signed so far as text.
 */
public class NewLoginSignBean {

    public String hasSign;
    private String days;
    private List<NewLoginSignInfo> signList;

    public String getDays() {
        return days;
    }

    public List<NewLoginSignInfo> getSignList() {
        return signList;
    }
}
