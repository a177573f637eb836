/*
 * Replaces the RongCloud SDK's own push notifications with ones built here, keeping one
 * notification slot per conversation target. Each arriving push is given an integer id for its
 * target id, and that id serves both as the notification id and as the PendingIntent request code,
 * so a newer push for the same target replaces the earlier notification. Tapping a notification
 * sends the NOTIFICATION_MESSAGE_CLICK broadcast instead of opening an activity directly, and both
 * callbacks return true so the SDK skips its default handling.
 */
package com.cyrifen.blublu.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.cyrifen.blublu.R;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class RongCloudNotificationReceiver extends PushMessageReceiver {
    private NotificationManager notificationManager;
    /**
     * Maps each target id to a small integer handed out in arrival order, held only by this
     * receiver instance.
     */
    private Map<String, Integer> notificationIds = new HashMap<>();

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        String targetId = pushNotificationMessage.getTargetId();
        // Looked up lazily on the first push and reused for later ones.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        }
        if (!notificationIds.containsKey(targetId)) {
            // Using the current size as the new id keeps ids consecutive because entries are never
            // removed here; targets A, B, A get ids 0, 1, 0.
            notificationIds.put(targetId, notificationIds.size());
        }
        Intent intent = new Intent("NOTIFICATION_MESSAGE_CLICK");
        // FLAG_UPDATE_CURRENT with the per-target request code makes a repeat push for the same
        // target refresh its existing PendingIntent rather than add another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationIds.get(targetId), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(context)
                .setContentText(pushNotificationMessage.getPushContent())
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .build();
        // If the service lookup returned null, nothing is shown, although the target id has
        // already been assigned.
        if (notificationManager != null) {

            notificationManager.notify(notificationIds.get(targetId), notification);
        }
        return true; // 返回 false, 会弹出融云
        // SDK 中预设的通知消息, 直接在 APP 内部					的通知栏显示通知; 返回 true, 则不会
        // 弹出融云 SDK 中预设的通知消息。
    }
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        System.out.println("!!! onNotificationMessageClicked");
        return true; // 返回 false, 会走融云 SDK 的默认处理逻辑, 即点击该通知消息后会打开 MainActivity, 然后将该通知消息内容在会话列表中展示; 返回 true, 则会走您的处理逻辑, 您自己处理点击该通知消息后的逻辑。
    }
}
