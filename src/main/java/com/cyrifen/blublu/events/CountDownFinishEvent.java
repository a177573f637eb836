package com.cyrifen.blublu.events;

/**
 * Posted when the SMS resend countdown has run out.
 */
public class CountDownFinishEvent {
}
