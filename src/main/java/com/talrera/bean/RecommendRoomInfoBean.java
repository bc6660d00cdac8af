package com.talrera.bean;

/**
 * Reply of reqNewRecommendRooms. No caller reads a member yet.
 */
public class RecommendRoomInfoBean {
}
