package com.talrera.bean.live;

/**
 * A game started in a room: who is playing now.
 */
public class StartNoticeIq {
    public String id;
    public String type;
    public String from;
    public String to;
    public String roomid;
    public Query query;

    public static class Query {
        public String xmlns;
        public GamingUser gamingUser;
    }

    public static class GamingUser {
        public String userid;
        public String avatar;
        public String nick;
        public String headWearImage;
    }
}
