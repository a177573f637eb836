package com.cyrifen.blublu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Round shutter button of the chat camera. A short press is a tap (photo); holding it past the
 * long-press timeout starts a long press (video) that lasts until the finger is lifted.
 */
public class ShutterView extends View {

    /**
     * FILL draws the shutter as a solid disc inside its ring.
     */
    public enum Mode {
        FILL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Mode mode = Mode.FILL;
    private OnShutterTouchListener listener;
    private boolean longPressed = false;

    private final Runnable longPressAction = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            invalidate();
            if (listener != null) {
                listener.onShutterLongPress();
            }
        }
    };

    public ShutterView(Context context) {
        this(context, null);
    }

    public ShutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    public void setOnShutterTouchListener(OnShutterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                postDelayed(longPressAction, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressAction);
                if (listener != null) {
                    if (longPressed) {
                        listener.onShutterRelease();
                    } else {
                        listener.onShutterTap();
                    }
                }
                longPressed = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressAction);
                if (listener != null) {
                    // A long press that is cancelled still ends, so the recording it started stops.
                    if (longPressed) {
                        listener.onShutterRelease();
                    }
                    listener.onShutterCancel();
                }
                longPressed = false;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ring = radius / 8f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius - ring / 2f, paint);

        if (mode == Mode.FILL) {
            // While held the disc turns red, the sign that a video is being recorded.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(longPressed ? Color.RED : Color.WHITE);
            canvas.drawCircle(cx, cy, radius - ring * 2f, paint);
        }
    }

    /**
     * Gestures of the shutter: tap, long press with its release, and a cancelled touch.
     */
    public interface OnShutterTouchListener {
        void onShutterLongPress();

        void onShutterRelease();

        void onShutterTap();

        void onShutterCancel();
    }
}
