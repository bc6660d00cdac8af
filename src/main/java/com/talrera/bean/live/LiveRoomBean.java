package com.talrera.bean.live;

/**
 * A streamer's live room, carried by EventTypes.AudienceClose. No caller reads a member yet.
 */
public class LiveRoomBean {
}
