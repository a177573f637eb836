package com.cyrifen.blublu.events;

/**
 * Posted sticky when sending the SMS code of register step 2 failed.
 */
public class SendFailedEvent {
}
