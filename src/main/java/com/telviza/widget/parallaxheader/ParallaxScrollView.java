/*
 * Turns a downward drag that starts while scrolled to the top into a pull, reports half the pulled
 * distance through OnScrollChangedListener.onPull, and on release animates the header, header
 * image and placeholder heights back toward zoomHeight. onInterceptTouchEvent decides when to take
 * the gesture from children, onTouchEvent tracks the finger and calls updatePull, and
 * ResetAnimator reposts itself until the scale reaches 1. The setters for the three views and
 * zoomHeight must be called before a pull is released.
 */
package com.telviza.widget.parallaxheader;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {

    /**
     * True while a pull owns the gesture; it makes onInterceptTouchEvent claim every later event.
     */
    private boolean isDragging = false;
    private boolean isPulling = false;

    private float lastY;
    private float lastX;
    private float startY;
    private float startX;
    private int touchSlop;
    private OnScrollChangedListener scrollListener;
    private ResetAnimator resetHeader;
    private View placeholderView;
    View headerView;
    View headerImageView;
    /**
     * Resting header height; the reset animation treats this as scale 1.
     */
    int zoomHeight;

    public ParallaxScrollView(Context context) {
        this(context, null);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only this path calls init; the three-argument constructor alone leaves touchSlop at 0
        // and resetHeader null.
        init(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resetHeader = new ResetAnimator();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(ScrollView who, int l, int t, int oldl, int oldt);
        void onPull(float y);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.scrollListener = onScrollChangedListener;
    }

    public boolean isAtTop() {
        return getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // An up or cancel ends any drag and is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isDragging = false;
            return false;
        }
        // once a pull has started, keep the gesture
        if (action != MotionEvent.ACTION_DOWN && isDragging) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isAtTop()) {
                    lastY = startY = ev.getY();
                    lastX = startX = ev.getX();
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAtTop()) {
                    float yDiff = ev.getY() - lastY;
                    float xDiff = ev.getX() - lastX;
                    float yDiffAbs = Math.abs(yDiff);
                    float xDiffAbs = Math.abs(xDiff);
                    // Example: with touch slop 8, a finger moving from y 100 to 115 with 3 px
                    // sideways gives 15 > 8, 15 > 3 and a downward move, so the pull starts. lastY
                    // is unchanged until then, so the distance is measured from the down point.
                    if (yDiffAbs > touchSlop && yDiffAbs > xDiffAbs && yDiff >= 1f && isAtTop()) {
                        lastY = ev.getY();
                        lastX = ev.getX();
                        isDragging = true;
                    }
                }
                break;
        }
        // Even after isDragging is set, this event gets the normal result; the early return above
        // claims the following ones.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isAtTop()) {
                    lastY = startY = event.getY();
                    lastX = startX = event.getX();
                    // Consuming the down event at the top is what lets later move events arrive
                    // here.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move, so scrolling away from the top ends the pull.
                if (isAtTop()) {
                    isDragging = true;
                } else {
                    isDragging = false;
                }
                if (isDragging) {
                    ViewGroup.LayoutParams lp = placeholderView.getLayoutParams();
                    // An upward finger movement while the placeholder is no taller than zoomHeight
                    // is handled as normal scrolling, not as a pull.
                    if ((lastY - event.getY() > 0) && (lp.height <= zoomHeight) && isAtTop()) {
                        return super.onTouchEvent(event);
                    }
                    lastY = event.getY();
                    lastX = event.getX();

                    updatePull();
                    isPulling = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Releasing a drag is always consumed; the reset animation starts only if a
                    // pull update happened.
                    if (isPulling()) {
                        startReset();
                        isPulling = false;
                        return true;
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setmZoomHeight(int mZoomHeight) {
        this.zoomHeight = mZoomHeight;
    }

    public void setPlaceholderView(View placeholderView) {
        this.placeholderView = placeholderView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderImageView(View headerImageView) {
        this.headerImageView = headerImageView;
    }

    protected void startReset() {
        resetHeader.start(200);
    }

    public boolean isPulling() {
        return isPulling;
    }

    private void updatePull() {
        // A downward pull makes startY - lastY negative; min keeps it at 0 or below, and the
        // result is halved. Example: start 100 and last 300 give -200, reported as -100; an upward
        // move reports 0.
        final float deltaY = startY - lastY;
        int value = Math.round(Math.min(deltaY - 0, 0) / 2);
        if (resetHeader != null) {
            // Stops a running reset so it does not resize the views while the finger is pulling.
            if (!resetHeader.isFinished()) {
                resetHeader.stop();
            }
        }
        if (scrollListener != null) {
            scrollListener.onPull(value);
        }
    }

    /**
     * Runs once per posted frame, resizing the three views from startRatio down toward 1 and
     * posting itself again while the scale stays above 1.
     */
    class ResetAnimator implements Runnable {
        protected long startTime;
        protected long duration;
        protected boolean finished = true;
        /**
         * Header bottom over zoomHeight at start; e.g. bottom 900 with zoomHeight 600 gives 1.5.
         */
        protected float startRatio;

        public void stop() {
            finished = true;
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public void run() {
            // Does nothing when stopped, not yet started, or when the header was not enlarged.
            if ((placeholderView == null) || finished || (startRatio <= 1.0)) return;

            float normalizedTime = (float) (SystemClock.uptimeMillis() - startTime) / duration;

            // Example: ratio 1.5 with 100 of 200 ms elapsed gives time 0.5, eased value 0.96875
            // and scale 1.5 - 0.5 * 0.96875 ≈ 1.016, so heights become 609 for zoomHeight 600.
            // Past the duration the eased value exceeds 1, the scale drops to 1 or below, and the
            // loop ends.
            float expoScale = startRatio -
                    (startRatio - 1f) * overshootInterpolator.getInterpolation(normalizedTime);

            ViewGroup.LayoutParams lpHeader = headerView.getLayoutParams();
            ViewGroup.LayoutParams lpImage = headerImageView.getLayoutParams();
            ViewGroup.LayoutParams lpPlaceholder = placeholderView.getLayoutParams();

            if (expoScale > 1f) {
                lpHeader.height = (int) (zoomHeight * expoScale);
                lpImage.height = (int) (zoomHeight * expoScale);
                lpPlaceholder.height = (int)(expoScale * zoomHeight);
                headerView.setLayoutParams(lpHeader);
                headerImageView.setLayoutParams(lpImage);
                placeholderView.setLayoutParams(lpPlaceholder);
                post(this);
            } else {
                finished = true;
            }
        }

        public void start(long duration) {
            if (placeholderView == null) return;

            startTime = SystemClock.uptimeMillis();
            this.duration = duration;
            startRatio = (float) headerView.getBottom() / zoomHeight;
            finished = false;
            post(this);
        }
    }

    // quintic ease-out
    private static final Interpolator overshootInterpolator = new Interpolator() {
        // f(t) = (t - 1)^5 + 1 is 0 at t = 0 and 1 at t = 1, with most of the change early.
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

}
