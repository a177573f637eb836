/*
 * Signal-only event type that holds no data of its own.
 */
package com.cyrifen.blublu.event;

public class FileEvent {
}
