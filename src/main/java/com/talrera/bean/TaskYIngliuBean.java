package com.talrera.bean;

/**
 * Reply of a traffic-drainage task: jumpSource is the package opened in the app market.
 */
public class TaskYIngliuBean {

    public String jumpSource;
}
