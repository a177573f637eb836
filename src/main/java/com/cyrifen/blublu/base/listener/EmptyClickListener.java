package com.cyrifen.blublu.base.listener;

/**
 * A click that carries no data. Views fire it as onClick() or onEmptyClick(); both reach
 * onAction().
 */
public interface EmptyClickListener {

    void onAction();

    default void onClick() {
        onAction();
    }

    default void onEmptyClick() {
        onAction();
    }
}
