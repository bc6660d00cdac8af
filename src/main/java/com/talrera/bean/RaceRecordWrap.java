/*
 * Wraps a list of game records. Each Bean holds a start time, the item that was bet on, a result
 * and an award score.
 */
package com.talrera.bean;

import java.util.List;

/**
 * 打鱼游戏接口返回Bean
 */
public class RaceRecordWrap {
    public static class Bean{
        private long stime;
        private int betItem;
        /**
         * The result and the award score are stored as plain ints. Nothing here checks their
         * values.
         */
        private int result;
        private int awardScore;

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public int getBetItem() {
            return betItem;
        }

        public void setBetItem(int betItem) {
            this.betItem = betItem;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getAwardScore() {
            return awardScore;
        }

        public void setAwardScore(int awardScore) {
            this.awardScore = awardScore;
        }
    }

    /**
     * A public list field, read directly. It stays null until it is filled.
     */
    public List<Bean> list;
}
