package com.talrera.module.wawaList;

/**
 * Reply of getInvitationSwitch: the current invite activity. act_id is appended to the invite QR
 * link; url is the activity's H5 page.
 */
public class InvitationSwitch {

    public int code;
    public Data data;

    public static class Data {

        public String act_id;
        public String url;
    }
}
