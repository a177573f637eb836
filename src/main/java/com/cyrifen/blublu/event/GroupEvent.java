/*
 * Empty event class whose type alone is the notification.
 */
package com.cyrifen.blublu.event;

public class GroupEvent {
}
