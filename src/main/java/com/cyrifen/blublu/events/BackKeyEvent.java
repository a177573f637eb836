package com.cyrifen.blublu.events;

/**
 * Posted sticky by the login/register screen on every key press.
 */
public class BackKeyEvent {
}
