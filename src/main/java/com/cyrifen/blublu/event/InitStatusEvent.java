/*
 * Reports an initialisation stage as one of three InitState values; the state is fixed in the
 * constructor, while an optional message can be attached later and stays null until it is set.
 */
package com.cyrifen.blublu.event;

public class InitStatusEvent {

    public InitStatusEvent(InitState state) {
        this.state = state;
    }

    private InitState state;
    public InitState getState() {
        return state;
    }
    private String message;
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public enum InitState {
        INIT,
        INIT_SUCCESS,
        INIT_FAILED
    }
}
