/*
 * Carries a single on/off flag, fixed when the event is constructed.
 */
package com.cyrifen.blublu.event;

public class EnabledEvent {

    private boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
