package com.cyrifen.function.im.messaging;

import com.cyrifen.function.im.RongDbControl;

/**
 * Holds the local message database (RongDbControl). The field is volatile so that a write to it is
 * seen by other threads.
 */
public class ClientHolder {
    volatile RongDbControl rongDbControl;

    public ClientHolder(RongDbControl rongDbControl) {
        this.rongDbControl = rongDbControl;
    }
}
