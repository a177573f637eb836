/*
 * Carries one RongIMClient connection status, set once in the constructor and readable afterwards
 * only through its getter, since there is no setter.
 */
package com.cyrifen.blublu.event;

import io.rong.imlib.RongIMClient;

public class ConnectionStatusEvent {
    public ConnectionStatusEvent(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
    }

    private RongIMClient.ConnectionStatusListener.ConnectionStatus status;

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getStatus() {
        return status;
    }
}
