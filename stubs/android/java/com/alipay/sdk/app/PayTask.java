// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app); not the real SDK. There is no Alipay
// here: every payment ends as "cancelled by the user" (resultStatus 6001, i.e. unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns the Alipay result string; here always the user-cancelled result. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
