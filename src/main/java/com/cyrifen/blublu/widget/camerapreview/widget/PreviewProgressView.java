/*
 * Tracks time in two parts: whole seconds in usedSeconds plus the unfinished part of a second in
 * pendingMillis while stopped. While running, elapsed time is measured from startTime, and
 * finishTask is posted to fire when the remaining time runs out. onDraw adds the live elapsed time
 * to usedSeconds, fills that fraction of the width, and keeps redrawing each frame while running.
 */
package com.cyrifen.blublu.widget.camerapreview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown bar of a preview page. setProgress gives the total seconds and the seconds already
 * used; start runs the bar on from there and, when the total is used up, tells the callback to
 * pause. stop halts the bar without telling the callback.
 */
public class PreviewProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PreviewProgressCallback callback;
    private int totalSeconds;
    private int usedSeconds;
    private boolean running;
    private long startTime;
    /**
     * Milliseconds of the last run not yet counted into usedSeconds; start takes them into account
     * so a stop and start lose no time.
     */
    private long pendingMillis;

    /**
     * Fills the bar and asks the callback to pause once the whole total has been used.
     */
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            usedSeconds = totalSeconds;
            running = false;
            invalidate();
            if (callback != null) {
                callback.onPauseRequested();
            }
        }
    };

    public PreviewProgressView(Context context) {
        this(context, null);
    }

    public PreviewProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    public void setPreviewProgressCallback(PreviewProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * A running bar goes on from the new values.
     */
    public void setProgress(int totalSeconds, int usedSeconds) {
        this.totalSeconds = totalSeconds;
        // Clamped into 0..total: (10, 12) gives 10, (10, -1) gives 0.
        this.usedSeconds = Math.max(0, Math.min(usedSeconds, totalSeconds));
        this.pendingMillis = 0;
        if (running) {
            startTime = SystemClock.uptimeMillis();
            removeCallbacks(finishTask);
            // A running bar restarts its clock from the new used time, with the task rescheduled
            // to match.
            postDelayed(finishTask, (this.totalSeconds - this.usedSeconds) * 1000L);
        }
        invalidate();
    }

    /**
     * With false, the next start begins again even if the bar was running.
     */
    public void setRunning(boolean running) {
        // Only the task is removed here; unlike stop, elapsed time is not folded into usedSeconds.
        if (!running) {
            removeCallbacks(finishTask);
        }
        this.running = running;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // startTime is moved back by pendingMillis so the half-finished second goes on: total 10,
        // used 3, pending 400 posts finishTask after 7000 - 400 = 6600 ms.
        startTime = SystemClock.uptimeMillis() - pendingMillis;
        if (callback != null) {
            callback.onPlayRequested();
        }
        postDelayed(finishTask, Math.max(0, (totalSeconds - usedSeconds) * 1000L - pendingMillis));
        invalidate();
    }

    public void stop() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Whole elapsed seconds go into usedSeconds and the remainder into pendingMillis: used 3
        // with 2700 ms elapsed becomes used 5, pending 700.
        usedSeconds = Math.min(totalSeconds, usedSeconds + (int) (elapsed / 1000));
        pendingMillis = usedSeconds < totalSeconds ? elapsed % 1000 : 0;
        running = false;
        removeCallbacks(finishTask);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(finishTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        if (totalSeconds <= 0) {
            return;
        }
        float used = usedSeconds;
        if (running) {
            // startTime already includes the pending part, so only the live time is added here.
            used += (SystemClock.uptimeMillis() - startTime) / 1000f;
        } else {
            used += pendingMillis / 1000f;
        }
        float fraction = Math.min(1f, used / totalSeconds);
        canvas.drawRect(0, 0, width * fraction, height, progressPaint);
        if (running) {
            // Schedules the next frame so the bar moves smoothly while running.
            postInvalidateOnAnimation();
        }
    }

    /**
     * onPlayRequested when the bar starts, onPauseRequested when its time is used up.
     */
    public interface PreviewProgressCallback {
        void onPlayRequested();

        void onPauseRequested();
    }
}
