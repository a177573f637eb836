package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK's IWXAPIEventHandler (com.tencent.mm.sdk, not served here):
 * receives requests from WeChat and WeChat's answers to the app's requests.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
