/*
 * Holds the recommended-room reply. code and data are public fields, while Data and its nested
 * types keep private fields behind getters. Data carries the room list, and each RoomRecommendInfo
 * carries the doll, price, player, counts, stream addresses, the avatars of several users and the
 * room's chat lines.
 */
package com.talrera.bean;

import java.util.List;

/**
 * Reply of reqCatchRooms: recommended rooms for the catch feed.
 */
public class CatchRecommendDollsBean {

    public int code;
    public Data data;

    public static class Data {

        /**
         * The field has no initializer, so the list stays null until it is filled, and a caller
         * iterating it must check for null first.
         */
        private List<RoomRecommendInfo> roomRecommendInfos;

        public List<RoomRecommendInfo> getRoomRecommendInfos() {
            return roomRecommendInfos;
        }

        /**
         * One recommended room. game_sid is the stream address, sid1 the fallback.
         */
        public static class RoomRecommendInfo {

            private String roomId;
            private String dollName;
            private String dollImage;
            /**
             * price is text, while reviveNum, totalTradingValue and audience are ints.
             */
            private String price;
            private String avatar;
            private String userNick;
            private int reviveNum;
            private int totalTradingValue;
            private int audience;
            private String game_sid;
            private String sid1;
            private List<UserBasicInfos> userBasicInfos;
            private List<String> message;

            public String getRoomId() {
                return roomId;
            }

            public String getDollName() {
                return dollName;
            }

            public String getDollImage() {
                return dollImage;
            }

            public String getPrice() {
                return price;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserNick() {
                return userNick;
            }

            public int getReviveNum() {
                return reviveNum;
            }

            public int getTotalTradingValue() {
                return totalTradingValue;
            }

            public int getAudience() {
                return audience;
            }

            /**
             * game_sid and sid1 are separate fields, so the caller picks between them itself;
             * neither getter falls back to the other.
             */
            public String getGame_sid() {
                return game_sid;
            }

            public String getSid1() {
                return sid1;
            }

            public List<UserBasicInfos> getUserBasicInfos() {
                return userBasicInfos;
            }

            /**
             * Chat lines of the room, each an XML message.
             */
            public List<String> getMessage() {
                return message;
            }

            /**
             * Holds only an avatar for each user, with no name or id, so these entries can only
             * draw pictures.
             */
            public static class UserBasicInfos {

                private String avatar;

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
