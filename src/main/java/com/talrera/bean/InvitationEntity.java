package com.talrera.bean;

/**
 * Whether this user has already used an invitation code.
 */
public class InvitationEntity {
    public Boolean invitation;
}
