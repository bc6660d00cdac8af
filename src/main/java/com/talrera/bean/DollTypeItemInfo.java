package com.talrera.bean;

/**
 * One doll category: dollType is the id sent back as the list filter, typeName the tab title.
 * Cached as JSON with fastjson.
 */
public class DollTypeItemInfo {

    private String dollType;
    private String typeName;

    public String getDollType() {
        return dollType;
    }

    public void setDollType(String dollType) {
        this.dollType = dollType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
