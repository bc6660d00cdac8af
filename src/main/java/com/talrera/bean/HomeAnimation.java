package com.talrera.bean;

/**
 * Home screen animation: pic is a comma-separated list of frame URLs, speed is slow, normal or quick.
 */
public class HomeAnimation {

    public String pic;
    public String speed;
}
