package com.cyrifen.blublu.events;

/**
 * One tick of the SMS resend countdown, with the seconds still to wait.
 */
public class CountDownTickEvent {
    private final int remainSeconds;

    public CountDownTickEvent(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }
}
