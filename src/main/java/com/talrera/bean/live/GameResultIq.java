package com.talrera.bean.live;

import com.talrera.module.wawajiLive.GuaranteeCatch;

/**
 * The result of a game: its flow, who played and whether the doll was caught, and the guarantee
 * ("保夹") counter after this round.
 */
public class GameResultIq {
    public String id;
    public String type;
    public String from;
    public String to;
    public String flow;
    public Hit hit;
    public GuaranteeCatch guaranteeCatch;

    public static class Hit {
        public String roomid;
        public String userid;
        public boolean ret;
        public String nick;
        public String avatar;
        public String dollname;
        public String dollicon;
        public boolean roomFirstCaught;
    }
}
