/*
 * Stateless marker event; the class itself carries the meaning.
 */
package com.cyrifen.blublu.event;

public class LogoutEvent {
}
