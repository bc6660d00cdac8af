package com.talrera.bean;

import java.util.List;

/**
 * Reply of getDollTypes: the doll categories shown as the home tabs.
 */
public class DollTypeInfo {

    private List<DollTypeItemInfo> dollTypes;

    public List<DollTypeItemInfo> getDollTypes() {
        return dollTypes;
    }
}
