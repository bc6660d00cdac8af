/*
 * Describes one invite task: invitations needed, status and award amounts.
 */
package com.talrera.bean;

public class FindInfo {

    public int inviteTaskId;
    public int needInvite;
    public int status;
    public int awardAmount;
    public int awardScore;
    public int alsoNeedInvite;
}
