package com.talrera.bean.im;

/**
 * Hold-machine ("霸机") status pushed after a recharge while holding: the new coin amount, whether
 * the hold is still in effect and the seconds left.
 */
public class HoldMachineContent {
    public HoldMachine holdMachine;

    public static class HoldMachine {
        public boolean isHttpSend;
        public String amount;
        public String effect;
        public String leftTime;
    }
}
