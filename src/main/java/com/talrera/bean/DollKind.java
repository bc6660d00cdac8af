package com.talrera.bean;

/**
 * Header of a special group on the shipping page: blind box (dollType 1) or mix (2), the suit
 * size, how many of the user's dolls are in the group and how many are selected.
 */
public class DollKind {
    private int dollType;
    private int suitCount;
    private int count;
    private int selectCount;

    public int getDollType() { return dollType; }

    public void setDollType(int dollType) { this.dollType = dollType; }

    public int getSuitCount() { return suitCount; }

    public void setSuitCount(int suitCount) { this.suitCount = suitCount; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public int getSelectCount() { return selectCount; }

    public void setSelectCount(int selectCount) { this.selectCount = selectCount; }
}
