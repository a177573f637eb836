package com.cyrifen.blublu.event;

/**
 * One tick of a previewed message's countdown: the seconds used so far.
 */
public class MessagePreviewCountDownEvent {

    private final int messageId;
    private final int countdown;

    public MessagePreviewCountDownEvent(int messageId, int countdown) {
        this.messageId = messageId;
        this.countdown = countdown;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getCountdown() {
        return countdown;
    }
}
