package com.talrera.bean;

/**
 * One floating entry of a page (FloatInfo). No caller reads a member yet.
 */
public class FloatingModel {
}
