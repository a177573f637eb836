/*
 * Payload-free event type recognised purely by its class.
 */
package com.cyrifen.blublu.event;

public class RefreshEvent {
}
