package com.talrera.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The previous period's ranking list.
 */
public class LastRankingsEntity {

    /**
     * The rows, under the userRankInfoList key as in RankingsEntity.
     */
    @SerializedName("userRankInfoList")
    public List<Rankings> list;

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
