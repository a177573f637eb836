package com.telviza.base.baseutil;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * The status bar: its height and the colour of its icons.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * dark true asks for dark status bar icons and text (for a light status bar colour), false for
     * the default light ones. Android 6.0 and later support this; the result is then 1. Older
     * systems can't change the icons, nothing is done and the result is 0, so a caller keeps a
     * dark status bar colour there.
     */
    public static int setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return 1;
    }
}
