/*
 * Empty event type used only as a bus signal.
 */
package com.cyrifen.blublu.event;

public class LocationEvent {
}
