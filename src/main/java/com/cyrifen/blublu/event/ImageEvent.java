/*
 * Marker type with no fields, matched by subscribers on class.
 */
package com.cyrifen.blublu.event;

public class ImageEvent {
}
