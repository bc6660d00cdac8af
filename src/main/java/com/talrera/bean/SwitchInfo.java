package com.talrera.bean;

import java.util.List;

public class SwitchInfo {

    public String customService;
    public String advertisingService;
    /** The operations switches (App.newSwitchInfoBean): onSwitch "1" applies control, the features kept on. */
    private String onSwitch;
    private List<String> control;

    public String getOnSwitch() {
        return onSwitch;
    }

    public List<String> getControl() {
        return control;
    }
}
