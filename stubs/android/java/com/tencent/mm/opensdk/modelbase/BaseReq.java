// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk); not the real SDK.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
