package com.cyrifen.blublu.base.listener;

/**
 * True while a child view is being touched, false once the touch ends.
 */
public interface ChildTouchListener {

    void onChildTouching(boolean touching);
}
