package com.talrera.bean.im;

/**
 * The server's reply to a machine command (jabber:iq:doll:operatDoll): the command and its flow.
 */
public class Query {
    public String xmlns;
    public String req;
    public String flow;
}
