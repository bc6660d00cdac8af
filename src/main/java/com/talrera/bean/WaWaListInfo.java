package com.talrera.bean;

import java.io.Serializable;

/**
 * A claw-machine room as lists show it and as it is passed to the room screen (extra "info"):
 * its streams (sid1 front camera, sid2 top camera, game_sid the player's own stream), the doll
 * and the machine. status 2 means the room is closed; start marks a room whose game should start
 * at once.
 */
public class WaWaListInfo implements Serializable {

    private String roomId;
    private String sid1;
    private String sid2;
    private String game_sid;
    private String dollId;
    private String dollImage;
    private String dollName;
    private String doll_cover;
    public String machineId;
    private String cover;
    private String audience;
    private int status;
    private boolean start;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSid1() {
        return sid1;
    }

    public void setSid1(String sid1) {
        this.sid1 = sid1;
    }

    public String getSid2() {
        return sid2;
    }

    public void setSid2(String sid2) {
        this.sid2 = sid2;
    }

    public String getGame_sid() {
        return game_sid;
    }

    public void setGame_sid(String game_sid) {
        this.game_sid = game_sid;
    }

    public String getDollId() {
        return dollId;
    }

    public void setDollId(String dollId) {
        this.dollId = dollId;
    }

    public String getDollImage() {
        return dollImage;
    }

    public void setDollImage(String dollImage) {
        this.dollImage = dollImage;
    }

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public String getDoll_cover() {
        return doll_cover;
    }

    public void setDoll_cover(String doll_cover) {
        this.doll_cover = doll_cover;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getCover() {
        return cover;
    }

    public String getAudience() {
        return audience;
    }

    public int getStatus() {
        return status;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
