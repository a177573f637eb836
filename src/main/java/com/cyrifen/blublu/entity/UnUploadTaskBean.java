/*
 * Groups a target url, a RongIMClient image-upload status listener and a RongIM Message so a
 * pending upload travels as one object. All three are null until set and are read back through
 * accessors.
 */
package com.cyrifen.blublu.entity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 *UploadImageStatusListener and target url class
 */

public class UnUploadTaskBean {

    private String url;
    private RongIMClient.UploadImageStatusListener mListener;
    private Message mMessage;

    public Message getMessage() {
        return mMessage;
    }

    public void setMessage(Message message) {
        mMessage = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RongIMClient.UploadImageStatusListener getListener() {
        return mListener;
    }

    public void setListener(RongIMClient.UploadImageStatusListener listener) {
        mListener = listener;
    }
}
