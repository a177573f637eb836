/*
 * Empty marker event with nothing inside but its type.
 */
package com.cyrifen.blublu.event;

public class PlaybackEvent {
}
