package com.cyrifen.blublu.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.cyrifen.blublu.callback.IMConnectCallback;
import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.service.model.BluServiceEntry;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Map;

/**
 * What IM screens use of BluService once bound (TestBaseIMActivity). BluService runs in the app's
 * process, so the bound binder is the service's BluServiceStub itself.
 */
public interface IBluService extends IInterface {

    /**
     * Connects the IM with the login's IM token; the outcome goes to callback.
     */
    void connect(String token, IMConnectCallback callback) throws RemoteException;

    void sendMessage(Message message) throws RemoteException;

    void recallMessage(Message message) throws RemoteException;

    void deleteMessage(Message message) throws RemoteException;

    void sendMessages(List<BluServiceEntry> messages) throws RemoteException;

    /**
     * IM events for targetId go to listener from now on (replacing an earlier one for the same
     * target); "main_activity" receives the events of targets without a listener of their own.
     */
    void registerMessageListener(String targetId, IMMessageListener listener) throws RemoteException;

    /**
     * Removes the listener registered for targetId.
     */
    void unregisterCallback(String targetId) throws RemoteException;

    /**
     * Loads the scene sceneName, downloading objectKey first when it is not on the device.
     */
    void sendText(String sceneName, String objectKey) throws RemoteException;

    /**
     * Scene name -> whether it is downloaded.
     */
    Map getMap() throws RemoteException;

    abstract class BluServiceStub extends Binder implements IBluService {
        private static final String DESCRIPTOR = "com.cyrifen.blublu.service.IBluService";

        public BluServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service interface of a binder BluService returned, or null for null.
         */
        public static IBluService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IBluService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
