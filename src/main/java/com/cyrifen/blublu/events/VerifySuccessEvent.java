package com.cyrifen.blublu.events;

/**
 * Posted sticky once the SMS code of register step 2 is verified.
 */
public class VerifySuccessEvent {
}
