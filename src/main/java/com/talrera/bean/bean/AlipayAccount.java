package com.talrera.bean.bean;

import java.io.Serializable;

/**
 * The Alipay account bound for withdrawals: account and real name.
 */
public class AlipayAccount implements Serializable {

    private String alipay;
    private String name;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
