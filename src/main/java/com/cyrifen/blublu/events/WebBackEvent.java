package com.cyrifen.blublu.events;

/**
 * Posted when the web page screen is left by back; canGoBack tells whether the page still had
 * history.
 */
public class WebBackEvent {
    private final boolean canGoBack;

    public WebBackEvent(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }
}
