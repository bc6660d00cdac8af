package com.talrera.bean;

/**
 * One phone contact in the SMS invite list: name, number, the coin reward text and the invite
 * state (0 not invited, 1 invited, 2 already registered).
 */
public class ContactsInfoBean {
    public String name;
    public String phone;
    public String lebi;
    public int state;
}
