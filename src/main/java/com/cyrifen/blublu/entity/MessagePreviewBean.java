/*
 * Pairs an IM Message, fixed at construction, with a second counter that callers can change later
 * through setCurrentSecond.
 */
package com.cyrifen.blublu.entity;

import io.rong.imlib.model.Message;

public class MessagePreviewBean {

    private Message mMessage;
    /**
     * Starts at the constructor value; no bounds are checked.
     */
    private int mCurrentSecond;

    public MessagePreviewBean(Message message, int currentSecond) {
        mMessage = message;
        mCurrentSecond = currentSecond;
    }

    public Message getMessage() {
        return mMessage;
    }

    public int getCurrentSecond() {
        return mCurrentSecond;
    }

    public void setCurrentSecond(int currentSecond) {
        mCurrentSecond = currentSecond;
    }
}
