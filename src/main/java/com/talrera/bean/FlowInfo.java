package com.talrera.bean;

/**
 * The flow (game id) of the current game, and the flow that was last appealed.
 */
public class FlowInfo {
    private String flow;
    public String appealedFlow;

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
