/*
 * Empty event type; its class is the entire message.
 */
package com.cyrifen.blublu.event;

public class VoiceEvent {
}
