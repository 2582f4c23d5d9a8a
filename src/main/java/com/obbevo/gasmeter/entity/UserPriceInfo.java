/*
 * Serializable holder that pairs one price record with one meter reading record; each field is set
 * and read through its own plain accessor, with no checks or defaults.
 */
package com.obbevo.gasmeter.entity;

import java.io.Serializable;

public class UserPriceInfo implements Serializable {
    private PriceInfo priceInfo;
    private ReadInfo readInfo;

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public ReadInfo getReadInfo() {
        return readInfo;
    }

    public void setReadInfo(ReadInfo readInfo) {
        this.readInfo = readInfo;
    }
}
