package com.talrera.bean;

import java.util.List;

/**
 * The reply to giving up a turn or releasing the machine: the user's place in the queue (count,
 * "0" when not queued), coin packages offered, and a change of the user's rank.
 */
public class GiveUpKeepEntity {
    public String count;
    public List<PurchaseEntity> purchaseItem;
    public RankChange rankChange;

    public static class RankChange {
        /** 1 risen, 0 fallen. */
        public int isRise;
        public String rankType;
        public int currentRank;
        public String nextRankUserAvatar;
        /** Dolls still needed to pass the next rank, as text. */
        public String nextRankDolls;
    }
}
