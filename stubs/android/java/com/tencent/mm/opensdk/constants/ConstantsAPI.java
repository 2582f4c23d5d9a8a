// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk); not the real SDK.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
