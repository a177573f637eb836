package com.cyrifen.blublu.base;

/**
 * Told by the host TestBaseIMActivity when its BluService binding connects or drops. It carries
 * no connection state.
 */
public interface ImConnectionListener {

  void onImConnected();

  void onImDisconnected();
}
