// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk); not the real SDK.
package com.tencent.mm.opensdk.modelbase;

/** An answer from WeChat. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    /** The command this answers, e.g. ConstantsAPI.COMMAND_PAY_BY_WX. */
    public abstract int getType();
}
