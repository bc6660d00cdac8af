package com.talrera.bean;

/**
 * One page of a themed doll list (reqThematicData). No caller reads a member yet.
 */
public class ThematicEntity {
}
