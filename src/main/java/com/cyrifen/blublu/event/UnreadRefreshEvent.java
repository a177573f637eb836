/*
 * Signal-only event carrying no data whatsoever.
 */
package com.cyrifen.blublu.event;

public class UnreadRefreshEvent {
}
