package com.talrera.bean;

/**
 * The server's answer to a room reservation.
 */
public class ReserveBaseInfo extends BaseEntity<Object> {
}
