package com.talrera.module.wawajiLive;

/**
 * The next user in the queue took the turn. The room screen ignores it.
 */
public class NextUserRecvIq {
    public String roomid;
}
