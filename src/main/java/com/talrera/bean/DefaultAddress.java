package com.talrera.bean;

/**
 * The user's default delivery address; address is null when none is set.
 */
public class DefaultAddress {

    private AddressEntity.DataBean.AddrsBean address;

    public AddressEntity.DataBean.AddrsBean getAddress() {
        return address;
    }
}
