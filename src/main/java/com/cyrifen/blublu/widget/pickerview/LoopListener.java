package com.cyrifen.blublu.widget.pickerview;

/**
 * Told the index of the item that settles in the middle of a LoopView after the user moves it.
 */
public interface LoopListener {

    void onItemSelected(int index);
}
