package com.cyrifen.blublu.event;

/**
 * Asks BluService to notify about a new message from targetId. The second value is the message
 * type that its notifyNewMessage takes (the main screen posts 4 for an accepted friend invite);
 * BluService reads it through getCount.
 */
public class NewMessageNotifyEvent {

    private final String targetId;
    private final int messageType;

    public NewMessageNotifyEvent(String targetId, int messageType) {
        this.targetId = targetId;
        this.messageType = messageType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getCount() {
        return messageType;
    }
}
