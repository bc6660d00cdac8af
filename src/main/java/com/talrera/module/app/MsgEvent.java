package com.talrera.module.app;

/**
 * An EventBus message: a code ({@link #what}) and an optional payload ({@link #obj}).
 * Two events are equal when their codes are, so a sticky event can be removed by code.
 */
public class MsgEvent {
    public int what;
    public int arg;
    public Object obj;

    public static MsgEvent obtain(int what) {
        return obtain(what, null);
    }

    public static MsgEvent obtain(int what, Object obj) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        event.obj = obj;
        return event;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MsgEvent && ((MsgEvent) o).what == what;
    }

    @Override
    public int hashCode() {
        return what;
    }
}
