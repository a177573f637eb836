/*
 * Fieldless event; subscribers react to its arrival, not its content.
 */
package com.cyrifen.blublu.event;

public class NetworkChangeEvent {
}
