package com.talrera.bean;

import java.util.List;

/**
 * The welfare / sky-fall page: the packages on offer.
 */
public class SkyFallBean {

    public List<PurchaseEntity> purchaseItems;
}
