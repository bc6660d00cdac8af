package com.talrera.bean;

/**
 * Reply of getInvitedRankShare: the weekly record to share.
 */
public class RankDialogShareBean {

    public static class RankDialogShareData {

        /**
         * One caught doll shown on the share picture.
         */
        public static class catchDollImgRank {

            public String dollImg;
        }
    }
}
