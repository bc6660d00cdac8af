package com.talrera.bean.live;

/**
 * A queue (reservation) notice of a room. The room screen ignores it.
 */
public class RoomReserveIq {
    public String roomid;
}
