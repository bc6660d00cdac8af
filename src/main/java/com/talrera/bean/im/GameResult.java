package com.talrera.bean.im;

/**
 * The last game result handled for the local player: its flow and whether the doll was caught.
 */
public class GameResult {
    public String flow;
    public boolean hit;
}
