package com.talrera.bean;

import java.io.Serializable;

/**
 * The result of one race round. ret lists the item ids in finishing order, comma-separated
 * (e.g. "2,1,3"); hasBet is 0 when the user did not bet, itemId is the item bet on and awardScore
 * the points won or lost. raceStartTime (ms) is set by the app, not the server.
 */
public class RaceResult implements Serializable {

    public String flow;
    public String ret;
    public int hasBet;
    public int itemId;
    public int awardScore;
    public long raceStartTime;

    /**
     * ret as numbers, winner first; empty when ret is empty.
     */
    public int[] getRetArray() {
        if (ret == null || ret.trim().isEmpty()) return new int[0];
        String[] parts = ret.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
