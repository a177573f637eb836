/*
 * Wraps one RongCloud Message, set in the constructor and read back through its getter.
 */
package com.cyrifen.blublu.event;

import io.rong.imlib.model.Message;

public class MessageEvent {
    private Message message;
    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
