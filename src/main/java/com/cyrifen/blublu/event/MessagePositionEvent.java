/*
 * Pairs a RongCloud Message with an integer position, both stored in the constructor; the message
 * is read back through getMessage.
 */
package com.cyrifen.blublu.event;

import io.rong.imlib.model.Message;

public class MessagePositionEvent {

    public MessagePositionEvent(Message message, int position) {
        this.message = message;
        this.position = position;
    }

    private Message message;
    private int position;

    public Message getMessage() {
        return message;
    }
}
