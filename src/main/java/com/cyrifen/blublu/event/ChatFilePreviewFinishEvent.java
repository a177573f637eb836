package com.cyrifen.blublu.event;

/**
 * Posted by BluService when a previewed message's countdown has ended and its files are gone.
 * getPosition returns the message id.
 */
public class ChatFilePreviewFinishEvent {

    private final String targetId;
    private final int position;

    public ChatFilePreviewFinishEvent(String targetId, int position) {
        this.targetId = targetId;
        this.position = position;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getPosition() {
        return position;
    }
}
