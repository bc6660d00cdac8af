package com.talrera.bean;

/**
 * One day of the weekly sign-in: continueDay is the day number (1-7), type indexes the reward icon,
 * day is the weekday label the app sets.
 */
public class SignConf {

    public String day;
    public int continueDay;
    public int type;
}
