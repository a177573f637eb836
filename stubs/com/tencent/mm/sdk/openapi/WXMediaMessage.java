package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK's WXMediaMessage (com.tencent.mm.sdk, not served here): what a
 * share shows in WeChat.
 */
public class WXMediaMessage {

    /** The content of a message, e.g. a WXWebpageObject. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /** A small picture, PNG or JPEG bytes. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
