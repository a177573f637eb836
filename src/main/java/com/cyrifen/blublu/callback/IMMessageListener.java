package com.cyrifen.blublu.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * IM events BluService reports to the listener registered for a target id through
 * IBluService.registerMessageListener (or to the one registered as "main_activity" when the target
 * has none). The names are the ones the implementers use; what BluService reports through each:
 */
public interface IMMessageListener extends IInterface {

    /** A received media message was downloaded (left: messages of the batch still to come), or a
     * message was dropped (null, 0). */
    void onReceivedLeft(Message message, int left) throws RemoteException;

    /** A pending send was saved locally and its upload starts (status "0"). */
    void onDraftChanged(String targetId, String status) throws RemoteException;

    /** The conversation's cover picture is now at the given local path. */
    void onDraftRemoved(String targetId, String coverPath) throws RemoteException;

    void onSentProgress(Message message, int progress) throws RemoteException;

    /** Download progress of a received media message (100 = done). */
    void onSendFailed(Message message, int progress) throws RemoteException;

    void onUnreadCountChanged(int count) throws RemoteException;

    /** The peer is typing text. */
    void onConversationCleared(String targetId) throws RemoteException;

    /** The peer is recording speech. */
    void onConversationRemoved(String targetId) throws RemoteException;

    /** The peer stopped typing. */
    void onConversationTopChanged(String targetId) throws RemoteException;

    /** The conversation's title or portrait was updated. */
    void onConversationUpdated(Conversation conversation) throws RemoteException;

    /** The peer's receipt arrived for the sent message messageId. */
    void onMessageRecalled(String targetId, int messageId) throws RemoteException;

    /** The burn-after-reading preview of the received message messageId finished. */
    void onMessageDeleted(String targetId, int messageId) throws RemoteException;

    /** The peer took a screenshot of the sent message messageId. */
    void onMessageExpired(String targetId, int messageId) throws RemoteException;

    /** The sent message messageId was rejected by the peer's blacklist. */
    void onMessageRead(String targetId, int messageId) throws RemoteException;

    /** A pending send was dropped because its local file is gone. */
    void onAllRead(String targetId) throws RemoteException;

    /** The preview countdown of the received message (the argument is its id) started. */
    void onTotalUnreadChanged(int messageId) throws RemoteException;

    /** A send whose upload failed is retried after reconnecting (the argument is its message id). */
    void onMentionedCountChanged(int messageId) throws RemoteException;

    /** An outgoing message was saved locally. */
    void onReceived(Message message) throws RemoteException;

    /** An outgoing message was sent, or failed (see its sent status). */
    void onSent(Message message) throws RemoteException;

    /**
     * Base for listeners that live in the app's process: the binder is the listener itself.
     */
    abstract class IMMessageListenerStub extends Binder implements IMMessageListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
