package com.cyrifen.blublu.events;

/**
 * Posted when register step 1 moves on to step 2.
 */
public class GoToStep2Event {
}
