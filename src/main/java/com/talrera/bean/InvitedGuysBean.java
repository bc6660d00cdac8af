package com.talrera.bean;

import java.util.List;

/**
 * One page of invited friends; more is false on the last page.
 */
public class InvitedGuysBean {

    private List<FriendsBean> friends;
    private boolean more;

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public boolean isMore() {
        return more;
    }

    /**
     * One invited friend; registerTime is in seconds.
     */
    public static class FriendsBean {

        private String avatar;
        private String nick;
        private long registerTime;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public long getRegisterTime() {
            return registerTime;
        }
    }
}
