/*
 * Turns any broadcast it receives into a ReceiveCountEvent on the default EventBus, ignoring the
 * intent's contents entirely.
 */
package com.cyrifen.blublu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrifen.blublu.event.ReceiveCountEvent;

import org.greenrobot.eventbus.EventBus;

public class SendReceiveCountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new ReceiveCountEvent());
    }
}
