/*
 * Callback for a label's check state, with the total checked.
 */
package com.cyrifen.blublu.ui.contact.label;

public interface LabelSelectListener {
    void onItemChanged(boolean isChekced, int totalCheck);
}
