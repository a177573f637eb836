/*
 * Stateless event; only its type is meaningful to subscribers.
 */
package com.cyrifen.blublu.event;

public class ScrollEvent {
}
