package com.talrera.bean;

public class SwitchInfo {

    public String customService;
    public String advertisingService;
}
