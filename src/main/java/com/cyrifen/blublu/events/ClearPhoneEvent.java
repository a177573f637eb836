package com.cyrifen.blublu.events;

/**
 * Posted when the phone number typed in register step 1 is cleared.
 */
public class ClearPhoneEvent {
}
