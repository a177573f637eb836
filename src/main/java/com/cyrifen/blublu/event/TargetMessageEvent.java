/*
 * Pairs a target id string with a RongCloud Message; both are set once in the constructor and
 * exposed through separate getters, with no setters.
 */
package com.cyrifen.blublu.event;

import io.rong.imlib.model.Message;

public class TargetMessageEvent {

    private String targetId;
    private Message message;

    public TargetMessageEvent(String targetId, Message message) {
        this.targetId = targetId;
        this.message = message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getMessage() {
        return message;
    }
}
