package com.talrera.bean;

import java.util.List;

/**
 * One page of a themed doll list (reqThematicData): its blocks in order.
 */
public class ThematicEntity {
    public List<ThematicItemEntity> list;
}
