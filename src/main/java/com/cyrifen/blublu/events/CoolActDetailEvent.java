package com.cyrifen.blublu.events;

import com.cyrifen.blublu.entity.CoolActBeanDetail;

/**
 * Carries the activity detail chosen on the activities page.
 */
public class CoolActDetailEvent {
    private final CoolActBeanDetail detail;

    public CoolActDetailEvent(CoolActBeanDetail detail) {
        this.detail = detail;
    }
}
