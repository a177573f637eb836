/*
 * Activity base that binds BluService, exposes its IBluService binder to subclasses and to one
 * attached IM fragment, and turns IMMessageListener callbacks into abstract hooks. initData binds
 * the service. onServiceConnected stores imService and then notifies the fragment recorded by
 * onAttachFragment, and onServiceDisconnected tells that fragment the link is gone. imCallback
 * forwards every callback except onAllRead to a subclass method. onDestroy unregisters the
 * callback by tag and unbinds only if initData has bound.
 */
package com.cyrifen.blublu.dimvp.mvp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.base.ImConnectionListener;
import com.cyrifen.blublu.base.TestBasePermissionActivity;
import com.cyrifen.blublu.service.BluService;
import com.cyrifen.blublu.service.IBluService;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 与IM相关的Activity父类，
 * 封装了获取IBluService，解注册IM监听。
 */
public abstract class TestBaseIMActivity<T extends Presenter>
    extends TestBasePermissionActivity<T>
    implements View.OnClickListener {
  /**
   * Null until onServiceConnected. onAttachFragment also uses it to decide whether to notify a
   * fragment at once.
   */
  protected IBluService imService;
  /**
   * Key passed to unregisterCallback in onDestroy; a null tag skips unregistering.
   */
  protected String tag = "main_activity";
  /**
   * imService is not cleared on disconnection; it keeps the last binder until a new connection
   * replaces it.
   */
  protected ServiceConnection serviceConnection = new ServiceConnection() {
    /** 成功绑定service后，会调用连接成功的方法 */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // The binder is converted and stored before any listener is notified. That order lets a
      // fragment's onImConnected read imService from this activity.
      imService = IBluService.BluServiceStub.asInterface(service);
      onImServiceConnected();
    }


    /** 与service的连接断开时，回调该方法 */
    @Override
    public void onServiceDisconnected(ComponentName name) {
      onImServiceDisconnected();
    }
  };
  /**
   * The single fragment that receives connection events; each later ImConnectionListener fragment
   * replaces it.
   */
  private ImConnectionListener imFragment;
  /**
   * Tracks whether bindService was issued, so onDestroy unbinds only after a bind; unbindService
   * on a connection that was never bound throws IllegalArgumentException.
   */
  private boolean serviceBound;


  @Override
  protected void initData() {
    //绑定service，在回调方法中就可以添加IM送来的消息回调了
    bindService(new Intent(this, BluService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    // Set right after the call, whatever bindService returned.
    serviceBound = true;
  }


  /**
   * 未来只要是与IM相关的fragment，可以通过
   * {@link #onAttachFragment(android.support.v4.app.Fragment)} 附加到Activity.
   * @param fragment 子fragment
   */
  @Override
  public void onAttachFragment(Fragment fragment) {
    // Only the last attached fragment is kept. A fragment that is not an ImConnectionListener
    // is ignored, and the previous imFragment stays in place. If the service is
    // already connected the fragment is told at once; otherwise onImServiceConnected tells it
    // later. Either way, the fragment hears of the connection whichever side comes first.
    if (fragment instanceof ImConnectionListener) {
      imFragment = (ImConnectionListener) fragment;
      if (imService != null) {
        //该回调两个方法总有一个跑，只需要让子fragment做好重写工作。
        imFragment.onImConnected();
      }
    }
    // The parent hook runs after the listener bookkeeping, for every fragment.
    super.onAttachFragment(fragment);
  }

  /**
   * A subclass that overrides this without calling super stops the attached fragment from hearing
   * about connections; the same holds for onImServiceDisconnected.
   */
  protected void onImServiceConnected() {
    if (imFragment != null) {
      imFragment.onImConnected();
    }
  }

  protected void onImServiceDisconnected() {
    if (imFragment != null) {
      imFragment.onImDisconnected();
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistering needs a live binder and a tag. Any exception, including a RemoteException from
    // a dead service, is printed and ignored, so unbinding and super.onDestroy still run.
    if (imService != null) {
      if (tag != null) {
        try {
          imService.unregisterCallback(tag);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // Unbinding happens whenever bindService was called.
    if (serviceBound) {
      // The flag is cleared before unbinding, so a repeated call does nothing.
      serviceBound = false;
      unbindService(serviceConnection);
    }
    super.onDestroy();
  }

  /**
   * Same layout and label defaults as TestBaseActivity's two-button dialog and always cancelable:
   * a blank left text becomes R.string.blacklist_failed_cancle and a blank right text becomes
   * R.string.confirm.
   */
  protected void showTwoButtonDialog(String txt,
                                     String leftBtnTxt,
                                     String rightBtnTxt,
                                     final View.OnClickListener leftBtnListener,
                                     final View.OnClickListener rightBtnListener) {
    if (StringUtils.isBlank(leftBtnTxt)) {
      leftBtnTxt = getString(R.string.blacklist_failed_cancle);
    }
    if (StringUtils.isBlank(rightBtnTxt)) {
      rightBtnTxt = getString(R.string.confirm);
    }
    View myTitle = LayoutInflater.from(this).inflate(R.layout.dialog_style1, null);
    final TextView msg = (TextView) myTitle.findViewById(R.id.dialog_msg);
    msg.setText(txt);
    ImageView imageView = (ImageView) myTitle.findViewById(R.id.img);
    imageView.setImageResource(R.drawable.illustration_04);
    new AlertDialogBuilder(this)
        .setCustomView(myTitle)
        .setCancelable(true)
        .setNegativeButton(leftBtnTxt, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (leftBtnListener != null) {
              leftBtnListener.onClick(v);
            }
          }
        })
        .setPositiveButton(rightBtnTxt, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (rightBtnListener != null) {
              rightBtnListener.onClick(v);
            }
          }
        }).show();
  }

  /**
   * One-button variant whose confirm button is set as the positive button, unlike the
   * single-button helpers in TestBaseActivity and TestBaseFragment, which use the negative slot.
   */
  protected void showMessageDialog(String txt, final View.OnClickListener listener) {
    View myTitle = LayoutInflater.from(this).inflate(R.layout.dialog_style1, null);
    final TextView msg = (TextView) myTitle.findViewById(R.id.dialog_msg);
    msg.setText(txt);
    ImageView imageView = (ImageView) myTitle.findViewById(R.id.img);
    imageView.setImageResource(R.drawable.illustration_04);
    new AlertDialogBuilder(this)
        .setCustomView(myTitle)
        .setCancelable(true)
        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onClick(v);
            }
          }
        }).show();
  }

  /**
   * Each override passes its arguments unchanged to one abstract hook, and the pairing is fixed
   * here. For example, onSent(msg) calls onMessageReceived(msg) and onSendFailed(msg, i) calls
   * onMessageRecalled(msg, i).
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
      // The qualifier is required because the stub declares its own onMessageRecalled(String,
      // int). An unqualified call would look only among the stub's methods of that name and fail
      // to compile.
      TestBaseIMActivity.this.onMessageRecalled(message, i);
    }

    @Override
    public void onUnreadCountChanged(int i) throws RemoteException {
      // The int from the service goes straight to requestSystemPermission(int).
      requestSystemPermission(i);
    }

    @Override
    public void onConversationCleared(String s) throws RemoteException {
      onSettingsDialog(s);
    }

    @Override
    public void onConversationRemoved(String s) throws RemoteException {
      onNoticeShown(s);
    }

    @Override
    public void onConversationTopChanged(String s) throws RemoteException {
      onChatError(s);
    }

    @Override
    public void onConversationUpdated(Conversation conversation) throws RemoteException {
      onConversationChanged(conversation);
    }

    @Override
    public void onMessageRecalled(String s, int i) throws RemoteException {
      showPermissionRationale(s, i);
    }

    @Override
    public void onMessageDeleted(String s, int i) throws RemoteException {
      onNoticeStatusChanged(s, i);
    }

    @Override
    public void onMessageExpired(String s, int i) throws RemoteException {
      onChatErrorWithStatus(s, i);
    }

    @Override
    public void onMessageRead(String s, int i) throws RemoteException {
      onUnreadChangedFor(s, i);
    }

    // Left empty, so no hook receives this event.
    @Override
    public void onAllRead(String s) throws RemoteException {

    }

    @Override
    public void onTotalUnreadChanged(int i) throws RemoteException {
      handlePermissionDenied(i);
    }

    @Override
    public void onMentionedCountChanged(int i) throws RemoteException {
      onStatusChanged(i);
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

  /**
   * 18 abstract hooks, one for each forwarded callback; a concrete activity must implement all of
   * them, even for events it ignores.
   */
  protected abstract void onMessageReceived(Message message);

  protected abstract void onUnreadChangedFor(String name, int i);

  protected abstract void onNoticeStatusChanged(String s, int i);

  protected abstract void onChatError(String s);

  protected abstract void handlePermissionDenied(int i);

  protected abstract void requestSystemPermission(int i);

  protected abstract void showPermissionRationale(String s, int i);

  protected abstract void onPairChanged(String s, String s1);

  protected abstract void onConversationChanged(Conversation conversation);

  protected abstract void onMessageReceivedWithStatus(Message message, int i);

  protected abstract void onMessageAdded(Message message);

  protected abstract void onStatusChanged(int i);

  protected abstract void onPairUpdated(String s, String s1);

  protected abstract void onNoticeShown(String s);

  protected abstract void onMessageAddedWithStatus(Message message, int i);

  protected abstract void onSettingsDialog(String s);

  protected abstract void onMessageRecalled(Message message, int i);

  protected abstract void onChatErrorWithStatus(String s, int i);

}
