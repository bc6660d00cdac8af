/*
 * Carries an audience count with a list of audience users, each holding an avatar, a username and
 * a head-wear image. The getters and setters do no checks: they store and return exactly what they
 * are given, and a list that was never set stays null.
 */
package com.talrera.bean;

import java.util.List;

public class AudienceBaseInfo {

    /**
     * The count is a separate field and is not taken from the size of the user list, so the two
     * values can differ.
     */
    private int audience;
    private List<AudienceUser> user;

    public int getAudience() {
        return audience;
    }

    public void setAudience(int audience) {
        this.audience = audience;
    }

    public List<AudienceUser> getUser() {
        return user;
    }

    public void setUser(List<AudienceUser> user) {
        this.user = user;
    }

    public static class AudienceUser {

        private String avatar;
        private String username;
        private String headWearImage;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setHeadWearImage(String headWearImage) {
            this.headWearImage = headWearImage;
        }

        public String getHeadWearImage() {
            return headWearImage;
        }
    }
}
