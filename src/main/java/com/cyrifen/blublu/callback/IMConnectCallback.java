package com.cyrifen.blublu.callback;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Outcome of IBluService.connect, called by BluService from the IM library's connect callback.
 * Exactly one method is called per connect.
 */
public interface IMConnectCallback extends IInterface {

    /**
     * The IM connection is up for userId.
     */
    void onConnected(String userId) throws RemoteException;

    /**
     * The IM server does not accept the token; a new token comes with the next login.
     */
    void onTokenIncorrect() throws RemoteException;

    /**
     * The connection failed with the library's error code and its text.
     */
    void onError(int code, String message) throws RemoteException;
}
