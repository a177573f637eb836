package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK's BaseReq (com.tencent.mm.sdk, not served here): a request
 * sent to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {

    /** Set by the app to match a response to its request. */
    public String transaction;
}
