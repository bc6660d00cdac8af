package com.talrera.bean;

/**
 * Reply data of reqWelfare. No caller reads a member yet.
 */
public class MainWelfareEntity {
}
