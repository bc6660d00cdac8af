package com.talrera.net;

/**
 * Reply of a task-reward claim: data.amount is the new coin balance.
 */
public class Reward {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String amount;
    }
}
