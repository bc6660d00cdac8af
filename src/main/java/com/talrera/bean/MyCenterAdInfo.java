package com.talrera.bean;

/**
 * One ad of the "me" page: image URL and link.
 */
public class MyCenterAdInfo {

    public String icon;
    public String url;
}
