/*
 * Data-free signal event, identified on the bus by class.
 */
package com.cyrifen.blublu.event;

public class ProfileEvent {
}
