package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK's BaseResp (com.tencent.mm.sdk, not served here): WeChat's
 * answer to a request, handed to IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {

    /** The result codes WeChat answers with. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** The transaction of the request this answers. */
    public String transaction;
}
