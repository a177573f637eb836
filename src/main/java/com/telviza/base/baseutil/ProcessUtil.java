package com.telviza.base.baseutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Facts about the running process, the app and the device, as sent with login and register.
 */
public class ProcessUtil {

    /**
     * True when the name of the process this code runs in equals processName (the main process
     * is named after the package, others such as "io.rong.push" after their manifest entry).
     */
    public static boolean isCurrentProcess(Context context, String processName) {
        return processName != null && processName.equals(getCurrentProcessName(context));
    }

    private static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The app's versionName from the manifest ("1.2.0"), or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Same as {@link #getVersionName}.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * The Android release, such as "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device model, such as "MI 8".
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }
}
