package com.talrera.repository;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The user's game in progress, one row per user: room, flow and machine, when it was saved (ms)
 * and whether Catch was already sent. It lets an interrupted game be offered again.
 */
@Entity(tableName = "game_restore")
public class GameRestore {

    @PrimaryKey
    @NonNull
    private String userId = "";
    private String room;
    private String flow;
    private String machineId;
    private long time;
    private boolean catched;

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCatched() {
        return catched;
    }

    public void setCatched(boolean catched) {
        this.catched = catched;
    }
}
