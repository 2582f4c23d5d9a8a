package com.obbevo.gasmeter.entity;

/**
 * Body of NotifyDeal: the Alipay result handed on with the order it belongs to.
 */
public class NotifyRequestInfo {
    private String resultStatus;
    private String result;
    private String memo;
    private String orderId;

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
