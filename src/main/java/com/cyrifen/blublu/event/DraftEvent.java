/*
 * Empty event class; posting an instance is the entire message.
 */
package com.cyrifen.blublu.event;

public class DraftEvent {
}
