package com.talrera.bean;

import java.util.List;

/**
 * The coin packages that can be bought while holding a machine.
 */
public class HoldMachineInfo {
    public List<PurchaseEntity> occupyItem;
}
