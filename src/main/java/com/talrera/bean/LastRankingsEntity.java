package com.talrera.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The previous period's ranking list.
 */
public class LastRankingsEntity {

    public static class Rankings {

        public String avatar;
        public String nick;
        /**
         * Read from the catchCount key, as in RankingsEntity.Rankings.
         */
        @SerializedName("catchCount")
        public String count;
    }
}
