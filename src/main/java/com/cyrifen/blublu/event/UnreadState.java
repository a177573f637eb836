/*
 * Read-only unread count and visibility flag; nothing here sets them, so they default to zero and
 * false.
 */
package com.cyrifen.blublu.event;

public class UnreadState {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    private boolean visible;
    public boolean isVisible() {
        return visible;
    }


}
