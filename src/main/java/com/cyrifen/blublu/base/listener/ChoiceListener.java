package com.cyrifen.blublu.base.listener;

/**
 * Reports the position (or id) of the item the user chose.
 */
public interface ChoiceListener {

    void onChoice(int choice);
}
