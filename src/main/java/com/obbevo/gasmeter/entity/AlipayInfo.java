/*
 * Serializable holder pairing a payment request string with its order id, so both can travel
 * together, for example in an intent.
 */
package com.obbevo.gasmeter.entity;

import java.io.Serializable;

public class AlipayInfo implements Serializable {
    private String alipayrequest;
    private String orderId;

    public String getAlipayrequest() {
        return alipayrequest;
    }

    public void setAlipayrequest(String alipayrequest) {
        this.alipayrequest = alipayrequest;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
