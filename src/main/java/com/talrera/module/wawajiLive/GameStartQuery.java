package com.talrera.module.wawajiLive;

/**
 * The {@code <query>} of a gameStart iq: the request (StartNew) going out, the started round's
 * flow, coins and counters coming back.
 */
public class GameStartQuery {
    public String xmlns;
    public String req;
    public String flow;
    public GameStartSendIq.GuaranteeCatch guaranteeCatch;
    public int callMachineLeftTime;
    public String revive_amount;
    public String revive_title;
    public String amount;
}
