package com.talrera.module.wawajiLive;

/**
 * State of the current room's game as this client sees it: idle, watching another player,
 * playing, or catching (the claw dropped, waiting for the result).
 */
public class GameState {

    public enum GameStatus {IDLE, WATCH, PLAY, CATCHING}

    public GameStatus status = GameStatus.IDLE;
    /** The flow id of the game being played. */
    public String flow;
    /** The last error code of a start request (506: balance too low). */
    public int error;

    public void setStatus(GameStatus status) {
        this.status = status;
    }

    /** A game of this user is under way, including the wait for the result of a catch. */
    public boolean isPlaying() {
        return status == GameStatus.PLAY || status == GameStatus.CATCHING;
    }

    public boolean isIdle() {
        return status == GameStatus.IDLE;
    }

    public boolean isWatching() {
        return status == GameStatus.WATCH;
    }
}
