/*
 * Empty signal posted after the app's task is moved to the front.
 */
package com.cyrifen.blublu.event;

public class BringToFrontEvent {
}
