/*
 * Holds the room-entry reply in three parts, room, self and chargeInfo, each read through one
 * getter. EnterRoom mixes private fields behind getters with public fields read directly, such as
 * doll_id, flow and left_time, and a few player fields and flags have setters so they can be
 * changed on the object after it is read. EnterSelf holds the user's own state in the room, and
 * ChargeInfo only wraps the novice offer.
 */
package com.talrera.bean;

import java.util.List;

/**
 * The reply to entering a claw room: the room (doll, streams, price, who plays, the running
 * flow and its time left, chat history as XML lines), the user's own state in it, and the
 * novice hold-machine offer.
 */
public class EnterRoomBaseInfo {

    /**
     * No part has an initializer, so each stays null when the reply lacks it, and callers check
     * before going deeper.
     */
    private EnterRoom room;
    private EnterSelf self;
    private ChargeInfo chargeInfo;

    public EnterRoom getRoom() {
        return room;
    }

    public EnterSelf getSelf() {
        return self;
    }

    public ChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    public static class EnterRoom {
        private String id;
        /**
         * Public with no getter, unlike id and doll_name, so code reads and writes it directly.
         */
        public String doll_id;
        private String doll_name;
        public int redpacket_num;
        public int act_id;
        private String machineId;
        /**
         * sid1, sid2 and game_sid are three separate stream strings, and no getter chooses among
         * them.
         */
        private String sid1;
        private String sid2;
        private String game_sid;
        private String icon;
        private String doll_cover;
        /** Chat history, one {@code <message>} stanza per line. */
        public List<String> message;
        /** "1" while someone plays. */
        private String status;
        /**
         * price and priceVip are both text. Neither getter picks one by the user's VIP state, so
         * the caller chooses.
         */
        private String price;
        private String priceVip;
        private boolean holdMachineStatus;
        private String avatar;
        private String nick;
        /** The user id of the player. */
        private String username;
        public String headWearImage;
        /** The running game's flow, "0" when none. */
        public String flow;
        /** Seconds left of the running game. */
        public int left_time;
        public int callLeftTime;
        /**
         * reserve and isCollectionDoll are text flags. Only isCollectionDoll has a setter, so that
         * flag can change on the object after the reply.
         */
        private String reserve;
        private String isCollectionDoll;
        public int totalTradingValue;

        public String getId() {
            return id;
        }

        public String getDoll_name() {
            return doll_name;
        }

        public String getMachineId() {
            return machineId;
        }

        public String getSid1() {
            return sid1;
        }

        public String getSid2() {
            return sid2;
        }

        public String getGame_sid() {
            return game_sid;
        }

        public String getIcon() {
            return icon;
        }

        public String getDoll_cover() {
            return doll_cover;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceVip() {
            return priceVip;
        }

        public boolean isHoldMachineStatus() {
            return holdMachineStatus;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * avatar, nick and username can be overwritten, so the shown player can change on this
         * object without a new reply.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getReserve() {
            return reserve;
        }

        public String getIsCollectionDoll() {
            return isCollectionDoll;
        }

        public void setIsCollectionDoll(String isCollectionDoll) {
            this.isCollectionDoll = isCollectionDoll;
        }
    }

    public static class EnterSelf {
        /**
         * Unlike the other fields here, revive_amount has a setter, so it can be changed on the
         * object; the rest are read-only once the reply is read.
         */
        private int revive_amount;
        private boolean nextUser;
        /** Seconds left to take the turn. */
        private long nextUserTime;
        private boolean played;
        private boolean ordered;

        public int getRevive_amount() {
            return revive_amount;
        }

        public void setRevive_amount(int revive_amount) {
            this.revive_amount = revive_amount;
        }

        public boolean isNextUser() {
            return nextUser;
        }

        public long getNextUserTime() {
            return nextUserTime;
        }

        public boolean isPlayed() {
            return played;
        }

        public boolean isOrdered() {
            return ordered;
        }
    }

    /**
     * Wraps only the novice offer; getNoviceHoldMachine returns null when the reply has none.
     */
    public static class ChargeInfo {
        private NoviceHoldMachine noviceHoldMachine;

        public NoviceHoldMachine getNoviceHoldMachine() {
            return noviceHoldMachine;
        }

        public static class NoviceHoldMachine {
            private String productId;
            private String windowImage;
            private String machineId;

            public String getProductId() {
                return productId;
            }

            public String getWindowImage() {
                return windowImage;
            }

            public String getMachineId() {
                return machineId;
            }

            /**
             * machineId is the only settable field of the offer, so it can be set after the reply,
             * while productId and windowImage stay read-only.
             */
            public void setMachineId(String machineId) {
                this.machineId = machineId;
            }
        }
    }
}
