package com.talrera.bean;

import java.util.List;

/**
 * Invite summary: coins for the next invite, avatars and number of the invited friends, and
 * whether the Moments-share reward was already taken.
 */
public class InviteBean {
    private String nextCoin;
    private String inviteNum;
    private List<String> inviteFriends;
    private boolean weChatCircleState;

    public String getNextCoin() { return nextCoin; }

    public String getInviteNum() { return inviteNum; }

    public List<String> getInviteFriends() { return inviteFriends; }

    public boolean isWeChatCircleState() { return weChatCircleState; }
}
