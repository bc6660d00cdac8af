/*
 * Wraps the getQRCode reply as a BaseEntity whose data is a QRCodeInfo, so the invite fields are
 * read from that nested object.
 */
package com.talrera.bean;

/**
 * Reply of getQRCode: the user's invite code and invite picture.
 */
public class QRCodeBaseInfo extends BaseEntity<QRCodeBaseInfo.QRCodeInfo> {

    public static class QRCodeInfo {

        private String inviteCode;
        private String invitePicture;
        /**
         * A third link, carried beside the invite code and picture.
         */
        private String worldCupUrl;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getInvitePicture() {
            return invitePicture;
        }

        public String getWorldCupUrl() {
            return worldCupUrl;
        }
    }
}
