package com.telviza.function.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner activity after {@link #INACTIVITY_DELAY_MS} without a scan, so an open
 * scanner does not keep the camera running. The countdown starts at construction and starts over
 * with every {@link #onActivity()}.
 */
public final class InactivityTimer {

    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /** Something was scanned: the countdown starts over. */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    /** Stops the countdown for good (the activity is going away). */
    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
