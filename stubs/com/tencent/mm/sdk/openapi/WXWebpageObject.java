package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK's WXWebpageObject (com.tencent.mm.sdk, not served here): a link
 * shared to WeChat.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
