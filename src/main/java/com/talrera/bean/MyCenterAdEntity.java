package com.talrera.bean;

import java.util.List;

/**
 * The ads shown on the "me" page.
 */
public class MyCenterAdEntity {

    public List<MyCenterAdInfo> mapList;
}
