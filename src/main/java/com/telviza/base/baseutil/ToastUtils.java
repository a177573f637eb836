package com.telviza.base.baseutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown as a Toast, from text or a string resource. Without a duration the toast
 * is short.
 */
public class ToastUtils {

    public static void showToast(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * Same as {@link #showToast(Context, int)}.
     */
    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }
}
