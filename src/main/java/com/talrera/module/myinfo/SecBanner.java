package com.talrera.module.myinfo;

/**
 * Data of the task/completeTask reply; the task centre does not read it.
 */
public class SecBanner {
}
