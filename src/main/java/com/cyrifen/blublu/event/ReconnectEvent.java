/*
 * Marker event class holding no state of its own.
 */
package com.cyrifen.blublu.event;

public class ReconnectEvent {
}
