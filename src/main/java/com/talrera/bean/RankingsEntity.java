/*
 * Holds a ranking board: award tiers, ranked users, an avatar list and the caller's own rank. Gson
 * fills it by field name.
 */
package com.talrera.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 榜单
 */
public class RankingsEntity {


    /**
     * ranking : 1               //同一个奖项key相同代表同一名次  json数组
     * rank_config_id : 1       //奖励的等级key   这里的赛季ID，第一赛季：1
     * mark : 金 # FF7D05
     * award_type : 2            //1、鱼丸    2、实物云仓
     * award_desc : 云仓包邮卡 * 1次   //奖励描述
     * num : 1 //奖励数量
     * id : 1
     */

    public List<rankAwards> rankAwards;
    /**
     * Gson maps the JSON key userRankInfoList onto this field, so renaming the field does not
     * change the key that is read.
     */
    @SerializedName("userRankInfoList")
    public List<Rankings> list;
    public List<String> avatarList;
    /**
     * ownRankInfo : {"rank":"10","needScore":"100","catchCount":"100"}
     */

    public OwnRankInfo ownRankInfo;

    public static class rankAwards
    {
        public int id;
        public String ranking;
        public int rank_config_id;
        public String mark;
        public String award_type;
        public String award_desc;
        public int num;
    }

    public static class Rankings
    {
        /**
         * mark starts as an empty string, so a row whose JSON has no mark keeps an empty value
         * rather than null.
         */
        public String mark = "";

        public String userId;
        public String nick;
        public String avatar;
        /**
         * The JSON key catchCount is read into this field as a string.
         */
        @SerializedName("catchCount")
        public String count;
        public int rank;
        public String award;
    }

    public static class OwnRankInfo
    {
        /**
         * rank : 10
         * needScore : 100
         * catchCount : 100
         */

        public int rank;
        /**
         * needScore and catchCount are ints here, while the per-row count in Rankings is a string.
         */
        public int needScore;
        public int catchCount;

    }
}
