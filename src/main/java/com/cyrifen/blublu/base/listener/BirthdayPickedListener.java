package com.cyrifen.blublu.base.listener;

/**
 * The birthday picked and the constellation that goes with it.
 */
public interface BirthdayPickedListener {

    void onPicked(String birthday, String constellation);
}
