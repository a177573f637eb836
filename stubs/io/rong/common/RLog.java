package io.rong.common;

import android.util.Log;

/**
 * Stand-in for RongCloud's io.rong.common.RLog (the SDK is not served here): the SDK's logger,
 * writing to android.util.Log.
 */
public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }
}
