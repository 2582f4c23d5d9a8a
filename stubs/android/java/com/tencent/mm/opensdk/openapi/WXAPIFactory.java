// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk); not the real SDK.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /** Returns an IWXAPI for this device, on which WeChat is not installed (see StubWXAPI). */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubWXAPI(context, appId);
    }
}
