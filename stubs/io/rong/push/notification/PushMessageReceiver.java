package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for RongCloud push's PushMessageReceiver (the SDK is not served here): the app's
 * receiver for the push service's broadcasts. The push service (RongCloud's push channel, not
 * stood in; a test may send the broadcast) sends action {@link #ACTION_MESSAGE_ARRIVED} or
 * {@link #ACTION_MESSAGE_CLICKED} with the {@link PushNotificationMessage} as extra "message";
 * this class hands it to the matching method. The app's manifest declares the receiver with an
 * intent filter for both actions.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (message == null) {
            return;
        }
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    /**
     * @return true when the app showed the notification itself
     */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    /**
     * @return true when the app handled the tap itself
     */
    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
