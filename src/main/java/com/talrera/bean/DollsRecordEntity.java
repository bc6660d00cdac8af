package com.talrera.bean;

import java.util.List;

/**
 * The user's games: doll, start time (epoch seconds), result (0 missed, 1 caught, 2 given by
 * the keep-clip rule) and appeal state.
 */
public class DollsRecordEntity {
    private List<PlayListBean> playList;

    public List<PlayListBean> getPlayList() { return playList; }

    public static class PlayListBean {
        private String icon;
        private String dollname;
        private String start_time;
        private String result;
        private int appeal_state;

        public String getIcon() { return icon; }

        public String getDollname() { return dollname; }

        public String getStart_time() { return start_time; }

        public String getResult() { return result; }

        public int getAppeal_state() { return appeal_state; }
    }
}
