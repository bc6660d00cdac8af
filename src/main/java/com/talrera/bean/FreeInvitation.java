package com.talrera.bean;

/**
 * The free-invitation ("0元抢") offer of getMainActivities: req 0 or 1 picks the dialog picture,
 * micVoice is its text and flow is appended to AppConfig.ACTIVITY_0.
 */
public class FreeInvitation {

    private int req;
    private String micVoice;
    private String flow;

    public int getReq() {
        return req;
    }

    public String getMicVoice() {
        return micVoice;
    }

    public String getFlow() {
        return flow;
    }
}
