/*
 * Empty signal posted by SendReceiveCountReceiver for every broadcast it gets.
 */
package com.cyrifen.blublu.event;

public class ReceiveCountEvent {
}
