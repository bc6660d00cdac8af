package com.talrera.bean;

import java.io.Serializable;

/**
 * One appeal reason of AppealEntity.appeal_catalog: AppealDialog lists it by name, and
 * AppealActivity shows it and submits its id.
 */
public class AppealListInfo implements Serializable {
    public String id;
    public String name;
}
