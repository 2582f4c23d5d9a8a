// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk); not the real SDK.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** An app-pay request, filled from the server's signed prepay data. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
