package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.sdk, not served here), made by
 * WXAPIFactory.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; true when done. */
    boolean registerApp(String appId);

    /** Hands WeChat's answers, from now on, to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Sends a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
