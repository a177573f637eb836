package com.cyrifen.blublu.events;

/**
 * A phone call state change (TelephonyManager.CALL_STATE_*) and the number it concerns.
 */
public class CallStateEvent {
    private final int state;
    private final String incomingNumber;

    public CallStateEvent(int state, String incomingNumber) {
        this.state = state;
        this.incomingNumber = incomingNumber;
    }
}
