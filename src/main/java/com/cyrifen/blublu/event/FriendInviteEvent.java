package com.cyrifen.blublu.event;

/**
 * A friend invitation arrived; subscribers reload their unread invitation counts.
 */
public class FriendInviteEvent {
}
