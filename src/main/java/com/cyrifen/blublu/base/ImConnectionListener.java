package com.cyrifen.blublu.base;

/**
 * Two callbacks with no arguments; it carries no connection state.
 */
public interface ImConnectionListener {

  void onStart();

  void onStop();
}
