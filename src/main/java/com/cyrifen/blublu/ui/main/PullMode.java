package com.cyrifen.blublu.ui.main;

/**
 * Pull modes of the personal panel's PCenterScrollView: NORMAL leaves pulling off, any other mode
 * turns it on.
 */
public enum PullMode {
    NORMAL, PULL
}
