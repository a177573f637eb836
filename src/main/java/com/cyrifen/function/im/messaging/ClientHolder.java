package com.cyrifen.function.im.messaging;

/**
 * Holds an ImManager. The field is volatile so that a write to it is seen by other threads.
 */
public class ClientHolder {
    volatile ImManager imManager;

    public ClientHolder(ImManager imManager) {
        this.imManager = imManager;
    }
}
