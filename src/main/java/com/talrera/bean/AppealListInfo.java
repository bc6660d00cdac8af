package com.talrera.bean;

/**
 * One appeal reason of AppealEntity.appeal_catalog. No caller reads a member yet.
 */
public class AppealListInfo {
}
