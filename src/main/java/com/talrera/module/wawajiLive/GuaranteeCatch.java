package com.talrera.module.wawajiLive;

/**
 * The guarantee ("保夹") counter: progress towards a guaranteed catch, and tradingCatch 1 when this
 * round's catch was the guaranteed one.
 */
public class GuaranteeCatch {
    public int currentTradingValue;
    public int totalTradingValue;
    public int tradingCatch;
}
