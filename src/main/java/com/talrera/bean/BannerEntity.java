package com.talrera.bean;

/**
 * A home banner entry. MainFragment keeps a list of them but reads no member.
 */
public class BannerEntity {
}
