package com.talrera.bean;

/**
 * The game an appeal is about (AppealEntity.gameRecord). No caller reads a member yet.
 */
public class AppealGameRecord {
}
