package com.talrera.bean;

/**
 * Reply of reqCatchRoomInfo. No caller reads a member yet.
 */
public class CatchRoomInfoBean {
}
