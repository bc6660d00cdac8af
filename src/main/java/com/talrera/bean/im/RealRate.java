package com.talrera.bean.im;

import java.util.List;

/**
 * Live odds of the current race round: per animal the number of bets and the payout rate.
 */
public class RealRate {
    public Query query;

    public static class Query {
        public String xmlns;
        public String flow;
        public List<FishRate> fishRate;
    }

    public static class FishRate {
        public int itemId;
        public int betCount;
        public String rate;
    }
}
