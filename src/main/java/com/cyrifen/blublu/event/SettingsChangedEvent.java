/*
 * Empty event class serving only as a bus notification.
 */
package com.cyrifen.blublu.event;

public class SettingsChangedEvent {
}
