package com.talrera.module.wawajiLive;

/**
 * Why a start was refused: 506 balance too low, 536 hold the machine, 546 novice hold offer.
 */
public class GameStartError {
    public String code;
    public String msg;
}
