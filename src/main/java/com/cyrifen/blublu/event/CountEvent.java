/*
 * Carries an integer count; the no-argument constructor leaves it at zero.
 */
package com.cyrifen.blublu.event;

public class CountEvent {
    int count;

    public CountEvent() {

    }

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
