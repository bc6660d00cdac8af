package com.talrera.bean;

import java.io.Serializable;

/**
 * A shipping order the server made: its number, when the address was given, and whether the
 * postage was paid in cash (isRmb 1).
 */
public class OrderEntity implements Serializable {
    public String submitId;
    public long addrTime;
    public int isRmb;
}
