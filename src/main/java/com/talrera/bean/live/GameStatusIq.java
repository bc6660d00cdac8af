package com.talrera.bean.live;

/**
 * The machine of a room is free again.
 */
public class GameStatusIq {
    public String id;
    public String type;
    public String from;
    public String to;
    public String roomid;
}
