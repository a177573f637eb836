/*
 * Payload-free event; receiving one is the whole signal.
 */
package com.cyrifen.blublu.event;

public class HistoryRefreshEvent {
}
