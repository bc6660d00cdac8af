package com.talrera.bean.im;

/**
 * Someone entered the race room.
 */
public class EnterRaceRoom {
    public Query query;

    public static class Query {
        public String xmlns;
        public String userid;
    }
}
