/*
 * Each broadcast this receiver gets re-registers a call-state listener with the telephony service,
 * and that listener posts every call-state change, with the incoming number, to the default
 * EventBus as a CallStateEvent. The listener is kept in a static field, so a later broadcast can
 * unregister the previous listener before adding a new one, even when a fresh receiver instance
 * handles it.
 */
package com.cyrifen.blublu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cyrifen.blublu.events.CallStateEvent;

import org.greenrobot.eventbus.EventBus;

public class PhoneStateReceiver extends BroadcastReceiver {

  TelephonyManager telephonyManager = null;

  private static PhoneStateListener phoneCallListener = null;

  /**
   * Each broadcast replaces the PhoneCallListener registered with the telephony service for call
   * state changes.
   */
  @Override public void onReceive(Context context, Intent intent) {
    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (phoneCallListener != null) {
      // LISTEN_NONE detaches the earlier listener, so a single call-state change is not posted to
      // the bus once per past broadcast.
      telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
    }
    phoneCallListener = new PhoneCallListener();
    telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
  }

  private class PhoneCallListener extends PhoneStateListener {
    @Override public void onCallStateChanged(int state, String incomingNumber) {
      EventBus.getDefault().post(new CallStateEvent(state, incomingNumber));
      super.onCallStateChanged(state, incomingNumber);
    }
  }
}
