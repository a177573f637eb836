package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK's SendMessageToWX (com.tencent.mm.sdk, not served here): the
 * request that shares a message, and WeChat's answer to it.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {

        public WXMediaMessage message;

        /** 0: a chat, 1: the moments timeline. */
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
