/*
 * Marker event without state, distinguished from others only by type.
 */
package com.cyrifen.blublu.event;

public class ExitEvent {
}
