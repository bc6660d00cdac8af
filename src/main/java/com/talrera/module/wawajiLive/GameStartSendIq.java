package com.talrera.module.wawajiLive;

/**
 * The gameStart iq: the StartNew request (type set) and its reply (type result, or error).
 */
public class GameStartSendIq {
    public String id;
    public String from;
    public String to;
    public String type;
    public String roomid;
    public GameStartQuery query;
    public GameStartError error;

    /** Guarantee progress as the start reply carries it. */
    public static class GuaranteeCatch {
        public int currentTradingValue;
        public int totalTradingValue;
    }
}
