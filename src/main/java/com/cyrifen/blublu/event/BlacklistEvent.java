/*
 * Marker event with no fields; its class alone is the signal.
 */
package com.cyrifen.blublu.event;

public class BlacklistEvent {
}
