/*
 * A RelativeLayout that turns vertical drags into offsets for a drawer with two states, CLOSE and
 * OPEN. onInterceptTouchEvent takes over a gesture as soon as the finger leaves its down point,
 * and it treats a release at that same point as a tap for cameraDrawerClickListener. onTouchEvent
 * then tracks the drag, reports offsets through notifyOffset, and on release picks a target state
 * by drag distance or fling speed. animateTo runs a 400 ms animation toward plus or minus
 * drawerHeight. downX, downY, offsetY, lastY, direction and velocityTracker hold one gesture's
 * state across these methods.
 */
package com.cyrifen.blublu.ui.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.cyrifen.blublu.widget.cameradrawer.CameraDrawerListener;
import com.cyrifen.blublu.widget.cameradrawer.DrawerEventListener;
import com.orhanobut.logger.Logger;

public class FadeUnityPlayerLayout extends RelativeLayout {

    /**
     * The most recent settle animation. A new ACTION_DOWN cancels it if it is still running, so
     * the finger takes over.
     */
    ValueAnimator animator;
    /**
     * When true, interception is off and children receive every event.
     */
    private boolean intercept = false;

    enum Direction {
        NONE,
        UP,
        DOWN
    }

    public enum State {
        CLOSE,
        OPEN
    }

    VelocityTracker velocityTracker = null;
    /**
     * Y of the last move that produced an accepted offset; the next move is compared with it to
     * set direction.
     */
    float lastY = 0;

    /**
     * Drawer travel in pixels. Both the release ratio and the animation targets are measured
     * against it.
     */
    int drawerHeight;
    /**
     * Drag offset from downY for the current gesture, reset to 0 on each down.
     */
    int offsetY;

    CameraDrawerListener cameraDrawerListener;
    DrawerEventListener cameraDrawerClickListener;
    Direction direction = Direction.NONE;
    State status = State.CLOSE;
    float downX, downY;

    /**
     * The platform's minimum fling speed in pixels per second, scaled for screen density; a
     * release slower than this is not a fling.
     */
    float minFlingVelocity;

    public FadeUnityPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlingVelocity(context);
    }

    private void initFlingVelocity(Context context){
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isIntercept())
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                offsetY = 0;

                // On Android, cancel also fires onAnimationEnd, so status jumps to the state the
                // cancelled animation was heading for.
                if(animator != null && animator.isRunning())
                    animator.cancel();

                // One tracker per gesture. Any tracker left from an earlier gesture is recycled here.
                if(velocityTracker != null)
                    velocityTracker.recycle();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);

                // Down is never intercepted, so children still get it, while this layout keeps the
                // down point and the tracker.
                return false;

            case MotionEvent.ACTION_MOVE:
                // Any change from the down point, even a fraction of a pixel, makes this layout
                // take the gesture; no touch-slop threshold is applied.
                if(downX != event.getX() || downY != event.getY())
                    return true;
                else
                    return false;

            case MotionEvent.ACTION_UP:
                // A release exactly at the down point counts as a tap: it is reported through
                // onDrawerSettled and not intercepted.
                if(downX == event.getX() && downY == event.getY()) {
                    cameraDrawerClickListener.onDrawerSettled();
                    return false;
                } else {
                    if(velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return true;
                }
        }

        return false;
    }

    public void setCameraDrawerListener(CameraDrawerListener cameraDrawerListener){
        this.cameraDrawerListener = cameraDrawerListener;
    }

    public void setCameraDrawerClickListener(DrawerEventListener cameraDrawerClickListener){
        this.cameraDrawerClickListener = cameraDrawerClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawer listener, every event goes to cameraDrawerClickListener and is
        // consumed; the drag logic runs only when a drawer listener is set.
        if(cameraDrawerListener == null){
            cameraDrawerClickListener.onDrawerTouch(event);
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                if(velocityTracker != null){
                    velocityTracker.addMovement(event);
                }

                float y = event.getY();
                // direction compares with the last accepted Y, not the previous event, because
                // lastY moves only when an offset was applied.
                if (lastY > y)
                    direction = Direction.UP;
                else
                    direction = Direction.DOWN;

                // The offset counts from downY as recorded at interception, so a drag that began
                // in a child still counts from its first touch.
                offsetY = (int) (y - downY);

                boolean shouldOffset = false;

                // OPEN accepts only upward offsets and CLOSE only downward ones; a drag the wrong
                // way is clamped to 0. For example, in CLOSE a finger 30 px above downY gives
                // offsetY -30, which becomes 0, and notifyOffset skips it.
                if(status == State.OPEN) {
                    if(offsetY > 0){
                        offsetY = 0;
                        shouldOffset = false;
                    } else {
                        shouldOffset = true;
                    }
                } else if(status == State.CLOSE) {
                    if(offsetY < 0){
                        offsetY = 0;
                        shouldOffset = false;
                    } else {
                        shouldOffset = true;
                    }
                }

                notifyOffset(offsetY);

                if (shouldOffset)
                    lastY = y;

                return !shouldOffset;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // The ratio uses the last move's clamped offset; for example, drawerHeight 500 and
                // offsetY 150 give 0.3, above the 0.2 threshold. A ratio of 0 means no accepted
                // drag, so the gesture ends with no animation, and the tracker waits for the next
                // down to recycle it.
                float validOffset = Math.abs(offsetY);
                float offsetRatio = validOffset / drawerHeight;
                if(offsetRatio == 0)
                    return false;

                // The offset is then taken again from the raw release point, without clamping, and
                // used as the animation's start.
                offsetY = (int) (event.getY() - downY);

                // dragged past the threshold: settle by drag direction
                if(offsetRatio > 0.2){
                    if (status == State.OPEN) {
                        // direction comes from the last accepted move, so a drag that turns back
                        // at its end settles by that final direction.
                        if (direction == Direction.DOWN) {
                            animateTo(offsetY, State.OPEN);
                            status = State.OPEN;
                        } else {
                            animateTo(offsetY, State.CLOSE);
                            status = State.CLOSE;
                        }
                    } else {
                        if (direction == Direction.UP) {
                            animateTo(offsetY, State.CLOSE);
                            status = State.CLOSE;
                        } else {
                            animateTo(offsetY, State.OPEN);
                            status = State.OPEN;
                        }
                    }
                } else {
                    //fast sliding
                    if(velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // A unit of 1000 gives velocity in pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float yVelocity = velocityTracker.getYVelocity();

                        if (status == State.OPEN) {
                            // Closing by fling needs all three conditions: enough speed, a net
                            // upward offset and an upward last move. For example, OPEN with
                            // offsetY -40 and a fast upward flick closes; anything short of that
                            // springs back open.
                            if (Math.abs(yVelocity) >= minFlingVelocity && offsetY < 0 && direction == Direction.UP) {
                                animateTo(offsetY, State.CLOSE);
                                status = State.CLOSE;
                            } else {
                                // A spring-back animates toward the current state and leaves
                                // status unchanged.
                                animateTo(offsetY, State.OPEN);
                            }
                        } else {
                            // Mirrors the OPEN case: opening by fling needs enough speed, a net
                            // downward offset and a downward last move.
                            if (Math.abs(yVelocity) >= minFlingVelocity && offsetY > 0 && direction == Direction.DOWN) {
                                animateTo(offsetY, State.OPEN);
                                status = State.OPEN;
                            } else {
                                animateTo(offsetY, State.CLOSE);
                            }
                        }
                    }
                }

                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    /**
     * Animates from fromY to -drawerHeight for CLOSE or to +drawerHeight for OPEN, sending each
     * frame through notifyOffset. For example, drawerHeight 500 and a release at 150 toward OPEN
     * run from 150 to 500. status is set to state in onAnimationEnd, and callers also set it right
     * away.
     */
    public void animateTo(float fromY, final State state){
        final float toY;
        if(state == State.CLOSE)
            toY = -drawerHeight;
        else
            toY = drawerHeight;

        Logger.d("!!! fromY=" + fromY + ", toY=" + toY);

        // The new animator replaces the field, so a later down cancels only the latest one.
        animator = ValueAnimator.ofFloat(fromY, toY);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                notifyOffset((int) val);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                status = state;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * An offset of exactly 0 is never reported, so clamped moves and any frame that lands on 0
     * never reach the listener.
     */
    private void notifyOffset(int y){
        if(y == 0)
            return;

        Logger.d("!!! listener====" + cameraDrawerListener);
        if(cameraDrawerListener != null)
            cameraDrawerListener.onOffsetChanged(y);
    }

    public State getStatus(){
        return status;
    }
}
