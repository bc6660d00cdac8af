/*
 * Holds one page of race ranking rows parsed from a reply; the list and each Bean have only
 * getters, so they are set only by parsing.
 */
package com.talrera.bean;

import java.util.List;

/**
 * One page of the race ranking.
 */
public class RaceRankWrap {

    private List<Bean> rankList;

    public List<Bean> getRankList() {
        return rankList;
    }

    /**
     * One ranked player; catchCount is the points won.
     */
    public static class Bean {

        /**
         * The place number as the server sends it; it is not derived from list position here.
         */
        private int rank;
        /**
         * Kept as text, so ids are compared as strings.
         */
        private String userId;
        private String nick;
        private String avatar;
        private int catchCount;

        public int getRank() {
            return rank;
        }

        public String getUserId() {
            return userId;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCatchCount() {
            return catchCount;
        }
    }
}
