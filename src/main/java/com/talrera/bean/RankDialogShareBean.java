package com.talrera.bean;

import java.util.List;

/**
 * Reply of getInvitedRankShare: the weekly record to share. It is not a BaseEntity, so it carries
 * its own code, msg and data.
 */
public class RankDialogShareBean {

    public int code;
    public String msg;
    public RankDialogShareData data;

    public static class RankDialogShareData {

        /** The dolls caught this week. */
        public int catchCount;
        /** The place on the week's list. */
        public int rank;
        /** The first and the last day of the week. */
        public String startTime;
        public String endTime;
        public List<catchDollImgRank> catchDollImgRank;

        /**
         * One caught doll shown on the share picture.
         */
        public static class catchDollImgRank {

            public String dollImg;
        }
    }
}
