package com.cyrifen.blublu.widget.cameraedit;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragment;

/**
 * A view laid over the picture being edited that the user drags with one finger. Dragging shows
 * the delete area; released over it (touchBounds, in screen coordinates), the view is removed
 * through the callback. A short touch without movement is a tap, handed to onTap.
 */
public abstract class EditOverlay extends LinearLayout {

    private RectF touchBounds;
    private VideoEditFragment.VideoEditFragmentListener callback;

    private float downRawX;
    private float downRawY;
    private long downTime;
    private float lastRawX;
    private float lastRawY;
    private float offsetX;
    private float offsetY;

    public EditOverlay(Context context) {
        super(context);
    }

    public void setTouchBounds(RectF touchBounds, VideoEditFragment.VideoEditFragmentListener callback) {
        this.touchBounds = touchBounds;
        this.callback = callback;
    }

    /**
     * Adds this view to parent centred on (centerX, centerY).
     */
    public void attachAt(ViewGroup parent, int centerX, int centerY) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setPosition(centerX - getMeasuredWidth() / 2f, centerY - getMeasuredHeight() / 2f);
        parent.addView(this);
    }

    private void setPosition(float x, float y) {
        offsetX = x;
        offsetY = y;
        setTranslationX(offsetX);
        setTranslationY(offsetY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                callback.onLabelEdit();
                callback.onLabelDeleted();
                break;
            case MotionEvent.ACTION_MOVE:
                setPosition(offsetX + event.getRawX() - lastRawX, offsetY + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Over the delete area the callback highlights it; elsewhere it is shown plain.
                if (touchBounds != null && touchBounds.contains(lastRawX, lastRawY)) {
                    callback.onPaintEdit();
                } else {
                    callback.onLabelDeleted();
                }
                break;
            case MotionEvent.ACTION_UP:
                callback.onViewRemoved(this);
                // Within 20 px of the down point and at most 500 ms long, the touch is a tap.
                if (Math.abs(event.getRawX() - downRawX) < 20 && Math.abs(event.getRawY() - downRawY) < 20
                        && System.currentTimeMillis() - downTime <= 500) {
                    onTap();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                callback.onLabelDeleted();
                break;
        }
        return true;
    }

    /**
     * Called for a tap on the view.
     */
    protected abstract void onTap();
}
