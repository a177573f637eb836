/*
 * Fieldless event used purely as a signal on the event bus.
 */
package com.cyrifen.blublu.event;

public class ContactsUpdateEvent {
}
