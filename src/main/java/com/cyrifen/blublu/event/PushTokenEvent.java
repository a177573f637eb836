/*
 * Event with no fields; posting it conveys the signal.
 */
package com.cyrifen.blublu.event;

public class PushTokenEvent {
}
