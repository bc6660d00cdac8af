package com.talrera.bean;

/**
 * One floating entry of a page (FloatInfo): icon is the image (a URL or a CDN path), url the link
 * opened on tap (APPUtils.dealUrl).
 */
public class FloatingModel {

    public String icon;
    public String url;
}
