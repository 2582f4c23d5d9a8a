package com.obbevo.gasmeter.entity;

/**
 * Subject and total amount read out of an Alipay order string.
 */
public class AlipayDetailInfo {
    private String subject;
    private String totalAmount;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
