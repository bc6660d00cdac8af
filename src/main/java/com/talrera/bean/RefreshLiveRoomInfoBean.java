package com.talrera.bean;

/**
 * The server asks the room screen to load the room again; it carries no data.
 */
public class RefreshLiveRoomInfoBean {
}
