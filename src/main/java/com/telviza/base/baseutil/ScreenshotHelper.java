package com.telviza.base.baseutil;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Tells whether the user just took a screenshot, by looking at the newest picture in the media
 * store: its file name or path must look like a screenshot's and it must have been added at most
 * 10 seconds before the given time (or after it).
 */
public class ScreenshotHelper {

    /** What the handler receives when a screenshot was found. */
    public static final int MSG_SCREENSHOT = 111;

    private static final long MAX_AGE_MILLIS = 10 * 1000;

    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture",
            "screen_capture", "screen-capture", "screen capture", "截屏", "截图"
    };

    /**
     * Looks on a background thread and, when the newest picture is a screenshot added since
     * timeMillis - 10 s, sends {@link #MSG_SCREENSHOT} (111) to the handler. Nothing is sent
     * otherwise. Reading the media store needs the storage permission.
     */
    public void checkScreenshot(Context context, final long timeMillis, final Handler handler) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isRecentScreenshot(appContext, timeMillis)) {
                    handler.sendEmptyMessage(MSG_SCREENSHOT);
                }
            }
        }, "screenshot-check").start();
    }

    private static boolean isRecentScreenshot(Context context, long timeMillis) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            long addedMillis = cursor.getLong(2) * 1000;
            if (addedMillis < timeMillis - MAX_AGE_MILLIS) {
                return false;
            }
            return looksLikeScreenshot(cursor.getString(0)) || looksLikeScreenshot(cursor.getString(1));
        } finally {
            cursor.close();
        }
    }

    private static boolean looksLikeScreenshot(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
