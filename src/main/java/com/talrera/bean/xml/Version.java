package com.talrera.bean.xml;

/**
 * The newest app version as the start check reports it (sticky MsgEvent 1008): its name, the
 * APK download address and the release notes.
 */
public class Version {

    public String newestVersion;
    public String downloadAddr;
    public String verIntro;
    /** "1" while the servers are under maintenance (App.isMaintain). */
    public String maintain;
}
