/*
 * A serializable snapshot of a betting room. It holds the status, the bet window and limits, the
 * flow timing, the server time, the caller's own info and the list of items that can be bet on.
 * The status field drives the two checks: isRest is true only for 0, and isRaceOpen is true only
 * for 1. The nested SelfInfo and Animal classes hold the per-user and per-item fields. Every
 * member is a plain accessor with no validation.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class FishRoom implements Serializable {

    /**
     * Only 0 and 1 are tested. Any other value, for example 2, makes isRest and isRaceOpen both
     * return false.
     */
    private int status;//status : 0(休息) 1(可以下注)
    private long betEndTime;
    private int betMin;
    private int betMax;
    private String flow;
    private long flowEndTime;
    /**
     * The server time is stored beside betEndTime and flowEndTime, but no method here compares
     * them. Any remaining-time calculation has to be done by the caller.
     */
    private long serverTime;
    private SelfInfo selfInfo;
    private String roomId;
    private long flowStartTime;
    private List<Animal> items;
    /**
     * The start and end hours are stored as given. Nothing checks their range or that the start
     * comes before the end.
     */
    private int startHour;
    private int endHour;

    /**
     * Returns true only when status equals 0. For example, status 1 gives false.
     */
    public boolean isRest() {
        if (status == 0) {
            return true;
        }
        return false;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public long getFlowEndTime() {
        return flowEndTime;
    }

    public void setFlowEndTime(long flowEndTime) {
        this.flowEndTime = flowEndTime;
    }

    public long getBetEndTime() {
        return betEndTime;
    }

    public void setBetEndTime(long betEndTime) {
        this.betEndTime = betEndTime;
    }

    public SelfInfo getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(SelfInfo selfInfo) {
        this.selfInfo = selfInfo;
    }

    public List<Animal> getItems() {
        return items;
    }

    public void setItems(List<Animal> items) {
        this.items = items;
    }

    public long getFlowStartTime() {
        return flowStartTime;
    }

    public void setFlowStartTime(long flowStartTime) {
        this.flowStartTime = flowStartTime;
    }

    public int getBetMax() {
        return betMax;
    }

    public void setBetMax(int betMax) {
        this.betMax = betMax;
    }

    public int getBetMin() {
        return betMin;
    }

    public void setBetMin(int betMin) {
        this.betMin = betMin;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    /**
     * Returns true only when status equals 1. This is not the negation of isRest, because a status
     * of 2 gives false from both methods.
     */
    public boolean isRaceOpen() {
        if (status == 1) {
            return true;
        }
        return false;
    }

    /**
     * Per-caller record. The score and the win streak are strings, so callers must parse them
     * before doing any arithmetic.
     */
    public static class SelfInfo {

        private String score;
        private String continueWin;
        private int itemId;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getContinueWin() {
            return continueWin;
        }

        public void setContinueWin(String continueWin) {
            this.continueWin = continueWin;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }
    }

    /**
     * One item that can be bet on. Its bet rate is a string, while its bet count and daily wins
     * are ints.
     */
    public static class Animal {

        private int itemId;
        private String betRate;
        private int betCount;
        private int dayWin;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getBetRate() {
            return betRate;
        }

        public void setBetRate(String betRate) {
            this.betRate = betRate;
        }

        public int getBetCount() {
            return betCount;
        }

        public void setBetCount(int betCount) {
            this.betCount = betCount;
        }

        public int getDayWin() {
            return dayWin;
        }

        public void setDayWin(int dayWin) {
            this.dayWin = dayWin;
        }
    }
}
