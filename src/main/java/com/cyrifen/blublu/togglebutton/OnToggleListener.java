/*
 * Callback that receives the target on/off value when a toggle animation begins.
 */
package com.cyrifen.blublu.togglebutton;

public interface OnToggleListener {
    void onToggle(boolean on);
}
