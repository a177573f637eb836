/*
 * Handles a tap on a message notification by bringing an already running task of this app to the
 * front, or, if none is found, starting the main activity in a new task. When an existing task is
 * reused, a BringToFrontEvent is posted on the default EventBus so subscribers can react to the
 * app reappearing.
 */
package com.cyrifen.blublu.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrifen.blublu.event.BringToFrontEvent;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationMessageClickReceiver extends BroadcastReceiver {
    public NotificationMessageClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("!!! NotificationMessageClickReceiver");
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(context.ACTIVITY_SERVICE));
        // Asks for at most 9999 tasks; the loop walks them in the order returned and stops at the
        // first match.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(9999);
        boolean flag = false;
        for (int i = 0; i < runningTaskInfoList.size(); i++) {
            String thisActivity = context.getPackageName();
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfoList.get(i);
            System.out.println("!!! " + taskInfo.baseActivity);
            System.out.println("!!! " + taskInfo.topActivity);
            System.out.println("!!! " + taskInfo.id);
            System.out.println("!!! ");

            // A task matches when this app's package name contains the package of the task's base
            // activity; only that first match is moved forward, together with the home task.
            if (thisActivity.contains(taskInfo.baseActivity.getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                EventBus.getDefault().post(new BringToFrontEvent());
                flag = true;
                break;
            }
        }
        // Reached when nothing matched, including an empty task list; FLAG_ACTIVITY_NEW_TASK is
        // required because a receiver's context is not an activity.
        if (!flag){
            Intent mainActivityIntent = new Intent(context, BluMainNewActivity.class);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainActivityIntent);
        }
    }
}
