package com.talrera.bean.im;

/**
 * The channel id the server assigns to this connection.
 */
public class ChanelIq {
    public String channelId;
}
