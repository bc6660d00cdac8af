package com.talrera.bean;

/**
 * Polled game result: result above 0 is a catch, 0 a miss, below 0 not known yet. roomFirstCatch
 * marks the first catch in the room.
 */
public class ResultInfo {

    public int result;
    public boolean roomFirstCatch;
}
