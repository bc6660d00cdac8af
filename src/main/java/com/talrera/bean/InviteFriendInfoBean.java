package com.talrera.bean;

import java.util.List;

/**
 * Reply of getInviteInfo: invite count, invited friends and the invite rewards.
 */
public class InviteFriendInfoBean extends BaseEntity<InviteFriendInfoBean.Data> {

    public static class Data {

        /**
         * Coins and points per invite, and the most that can be earned.
         */
        public int inviteAward;
        public int inviteAwardScore;
        public int totalInviteAward;
        public int totalAwardScore;
        private String inviteNum;
        private List<InviteFriendInfoList> inviteFriendInfoList;
        private List<InviteAwardInfos> inviteAwardInfos;

        public String getInviteNum() {
            return inviteNum;
        }

        public List<InviteFriendInfoList> getInviteFriendInfoList() {
            return inviteFriendInfoList;
        }

        public List<InviteAwardInfos> getInviteAwardInfos() {
            return inviteAwardInfos;
        }

        public static class InviteFriendInfoList {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * One reward someone got, for the scrolling line: nick and what was won.
         */
        public static class InviteAwardInfos {

            private String nick;
            private String desc;

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
