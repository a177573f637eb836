/*
 * Fragment base for IM screens that takes the binder from its hosting TestBaseIMActivity and maps
 * IMMessageListener callbacks onto abstract hooks. The activity calls onImConnected, which copies
 * the activity's imService and then runs onImReady. onImDisconnected only runs onImLost and leaves
 * imService in place. imCallback forwards most events but ignores read and count notifications,
 * and onDestroy unregisters by tag when both a binder and a tag exist.
 */
package com.cyrifen.blublu.dimvp.mvp;

import android.os.RemoteException;

import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.base.ImConnectionListener;
import com.cyrifen.blublu.base.TestBasePermissionFragment;
import com.cyrifen.blublu.service.IBluService;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 与IM相关的fragement的父类，
 * 并实现get当前activity与imService对象的工作。
 */
public abstract class TestBaseIMFragment<T extends Presenter>
    extends TestBasePermissionFragment<T>
    implements ImConnectionListener {
  /**
   * Null by default, so onDestroy() skips unregistering unless a subclass sets a tag.
   */
  protected String tag;
  /**
   * Assigned only in onImConnected, so it stays null until the host activity reports a connection.
   */
  protected IBluService imService;

  /**
   * The mapping differs from TestBaseIMActivity: onConversationCleared goes to onAllRead,
   * onConversationRemoved to onTitleChanged and onConversationTopChanged to onNameChanged.
   */
  protected IMMessageListener imCallback = new IMMessageListener.IMMessageListenerStub() {

    @Override
    public void onReceivedLeft(Message message, int i) throws RemoteException {
      onMessageAddedWithStatus(message, i);
    }

    @Override
    public void onDraftChanged(String s, String s1) throws RemoteException {
      onPairUpdated(s, s1);
    }

    @Override
    public void onDraftRemoved(String s, String s1) throws RemoteException {
      onPairChanged(s, s1);
    }

    @Override
    public void onSentProgress(Message message, int i) throws RemoteException {
      onMessageReceivedWithStatus(message, i);
    }

    @Override
    public void onSendFailed(Message message, int i) throws RemoteException {
      // Qualified because the stub's own onMessageRecalled(String, int) would hide the outer
      // method of that name.
      TestBaseIMFragment.this.onMessageRecalled(message, i);
    }

    @Override
    public void onUnreadCountChanged(int i) throws RemoteException {
      requestSystemPermission(i);
    }

    @Override
    public void onConversationCleared(String s) throws RemoteException {
      // Qualified because the stub declares its own onAllRead(String). An unqualified call would
      // pick that one, which does nothing here.
      TestBaseIMFragment.this.onAllRead(s);
    }

    @Override
    public void onConversationRemoved(String s) throws RemoteException {
      onTitleChanged(s);
    }

    @Override
    public void onConversationTopChanged(String s) throws RemoteException {
      onNameChanged(s);
    }

    @Override
    public void onConversationUpdated(Conversation conversation) throws RemoteException {
      onConversationChanged(conversation);
    }

    @Override
    public void onMessageRecalled(String s, int i) throws RemoteException {
      // Without the qualifier this call would go to the stub's own method and recurse without end.
      TestBaseIMFragment.this.onMessageRecalled(s, i);
    }

    @Override
    public void onMessageDeleted(String s, int i) throws RemoteException {
      onNoticeStatusChanged(s, i);
    }

    @Override
    public void onMessageExpired(String s, int i) throws RemoteException {
      onChatErrorWithStatus(s, i);
    }

    // This and the three callbacks below are empty, so these events never reach a subclass.
    @Override
    public void onMessageRead(String s, int i) throws RemoteException {

    }

    @Override
    public void onAllRead(String s) throws RemoteException {

    }

    @Override
    public void onTotalUnreadChanged(int i) throws RemoteException {

    }

    @Override
    public void onMentionedCountChanged(int i) throws RemoteException {

    }

    @Override
    public void onReceived(final Message msg) throws RemoteException {
      onMessageAdded(msg);
    }

    @Override
    public void onSent(Message msg) throws RemoteException {
      onMessageReceived(msg);
    }

  };

  @Override
  public void onImConnected() {
    // The host cast is unchecked, so the fragment must sit in a TestBaseIMActivity or this throws
    // ClassCastException. The activity stores its imService before notifying, so the value read
    // here is already set.
    imService = ((TestBaseIMActivity) getActivity()).imService;
    onImReady();
  }

  @Override
  public void onImDisconnected() {
    // imService is kept, so calls made after onImLost still go to the last binder.
    onImLost();
  }

  /**
   * The callback is unregistered by tag before delegating. Failures are only logged, so super.onDestroy()
   * still runs.
   */
  @Override
  public void onDestroy() {
    if (imService != null) {
      if (tag != null) {
        try {
          imService.unregisterCallback(tag);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    super.onDestroy();
  }

  /**
   * Empty hooks: onImReady runs after imService is assigned, and onImLost runs on disconnection.
   */
  protected void onImReady() {

  }

  protected void onImLost() {

  }

  /**
   * Abstract hooks fed by imCallback; onMessageRecalled is overloaded for a Message and for a
   * String.
   */
  protected abstract void onMessageReceived(Message message);

  protected abstract void onNoticeStatusChanged(String s, int i);

  protected abstract void onChatErrorWithStatus(String s, int i);

  protected abstract void requestSystemPermission(int i);

  protected abstract void onPairChanged(String s, String s1);

  protected abstract void onConversationChanged(Conversation conversation);

  protected abstract void onMessageReceivedWithStatus(Message message, int i);

  protected abstract void onMessageAdded(Message message);

  protected abstract void onPairUpdated(String s, String s1);

  protected abstract void onMessageAddedWithStatus(Message message, int i);

  protected abstract void onMessageRecalled(Message message, int i);

  protected abstract void onAllRead(String s);

  protected abstract void onTitleChanged(String s);

  protected abstract void onNameChanged(String s);

  protected abstract void onMessageRecalled(String s, int i);
}
