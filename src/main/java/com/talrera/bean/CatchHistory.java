package com.talrera.bean;

import java.util.List;

/**
 * Reply of getCatchHistory: recent successful catches for the home marquee.
 */
public class CatchHistory {

    public int code;
    public List<Data> data;

    /**
     * One catch: who (nick, avatar), what (doll_name, icon) and where (roomId, dollId).
     */
    public static class Data {

        public String avatar;
        public String doll_name;
        public String icon;
        public String nick;
        public String roomId;
        public String dollId;
    }
}
