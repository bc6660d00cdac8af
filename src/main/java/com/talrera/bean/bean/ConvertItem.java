package com.talrera.bean.bean;

/**
 * One coin-exchange option of reqConvertList. No caller reads a member yet.
 */
public class ConvertItem {
}
