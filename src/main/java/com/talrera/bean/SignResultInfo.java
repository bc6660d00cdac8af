package com.talrera.bean;

/**
 * Reply of a weekly sign-in.
 */
public class SignResultInfo {

    private SignRewardResult rewardResult;

    public SignRewardResult getRewardResult() {
        return rewardResult;
    }
}
