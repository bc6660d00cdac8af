package com.talrera.bean;

/**
 * Toggles the room's chat input: show false opens it with the keyboard, true closes it.
 */
public class SoftBean {
    private final boolean show;

    public SoftBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
