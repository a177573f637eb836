/*
 * Marker event without fields, matched on type alone.
 */
package com.cyrifen.blublu.event;

public class TypingEvent {
}
