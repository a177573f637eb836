/*
 * Data-free event type; subscribers match on the class alone.
 */
package com.cyrifen.blublu.event;

public class ClearCacheEvent {
}
