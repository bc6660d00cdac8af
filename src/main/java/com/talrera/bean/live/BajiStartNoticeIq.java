package com.talrera.bean.live;

/**
 * The player of a room holds the machine ("霸机") while recharging.
 */
public class BajiStartNoticeIq {
    public String id;
    public String type;
    public String from;
    public String to;
    public String roomid;
    public GamingUser gamingUser;

    public static class GamingUser {
        public String userid;
        public String bajiStatus;
    }
}
