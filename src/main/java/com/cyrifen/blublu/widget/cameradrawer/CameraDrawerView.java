/*
 * Turns vertical drags on this view into sliding a separate drawer view between a closed position
 * one screen height above (top at -drawerHeight) and an open position with its top at 0. A touch
 * down records the start point and stops any running settle animation. Each move lays the drawer
 * out at the bounds captured at the last settle, shifted by the total drag, and ignores drags past
 * the current end. On release the drawer settles by the last move's direction when the drag passed
 * 20% of the height, and otherwise by fling speed, through a 400 ms animation whose end recaptures
 * the bounds. setDrawerView must be called before setDrawerEnable or any touch, and the listener
 * receives the drawer's top at every step.
 */
package com.cyrifen.blublu.widget.cameradrawer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.telviza.base.baseutil.ScreenUtils;
import com.orhanobut.logger.Logger;

public class CameraDrawerView extends View {

    /**
     * Direction of the most recent move event, judged against lastY; the release logic uses it to
     * decide which way the drawer settles.
     */
    Direction direction = Direction.NONE;

    enum Direction {
        NONE,
        UP,
        DOWN
    }

    //
    // Inner classes
    //
    enum DrawerState {
        CLOSE,
        OPEN
    }


    /**
     * Full screen height from init; the drawer is laid out this tall, closed with its top at
     * -drawerHeight and open with its top at 0.
     */
    int drawerHeight;
    ValueAnimator animator;
    VelocityTracker velocityTracker = null;
    float minFlingVelocity;
    boolean enabled = true;
    /**
     * Drawer bounds captured at the last settle; drags are applied relative to these, not to the
     * drawer's live position.
     */
    int left, top, right, bottom;
    int downY = 0;
    View drawerView;
    int dragOffset;
    float lastY = 0;
    DrawerState state = DrawerState.CLOSE;
    CameraDrawerListener listener;

    public CameraDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.drawerHeight = ScreenUtils.getScreenHeight(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled for screen density and in pixels per second, the same units that
        // computeCurrentVelocity(1000) produces below.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setDrawerView(View drawerView) {
        this.drawerView = drawerView;
    }

    /**
     * Requires setDrawerView first. Whatever the flag, it snaps the drawer to the closed position
     * above this view and recaptures the bounds, so later drags start from there.
     */
    public void setDrawerEnable(boolean enable) {
        enabled = enable;
        drawerView.layout(left, -drawerHeight, right, 0);
        state = DrawerState.CLOSE;
        captureBounds();
    }

    public void setCameraDrawerListener(CameraDrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, events are consumed but nothing moves.
        if (!enabled) return true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragOffset = 0;
                downY = (int) ev.getY();
                // Cancelling a ValueAnimator also calls onAnimationEnd, so the bounds are
                // recaptured where the drawer was caught and the new drag continues from that
                // point.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                // A fresh tracker for each gesture; it is recycled on release.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                float moveY = ev.getY();
                // lastY holds the previous move's Y (0 before the first move), so only the latest
                // step sets the direction.
                if (lastY>moveY){
                    direction=Direction.UP;
                }else{
                    direction=Direction.DOWN;
                }
                // The offset is the total distance from the down point, not the step since the
                // last move, which is why offsetDrawer adds it to the captured bounds.
                dragOffset = (int) (ev.getY() - downY);
                // dragging past the fully open / fully closed position is ignored
                if (state == DrawerState.OPEN) {
                    if (dragOffset > 0) {
                        dragOffset = 0;
                        // Breaking here skips the layout, the listener and the lastY update.
                        break;
                    }
                } else if (state == DrawerState.CLOSE) {
                    if (dragOffset < 0) {
                        dragOffset = 0;
                        break;
                    }
                }
                offsetDrawer(dragOffset);
                if(listener!=null){
                    // Reports the drawer's top edge, from -drawerHeight when closed to 0 when
                    // open.
                    listener.onOffsetChanged(drawerView.getTop());
                }
                lastY=moveY;
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int overY = dragOffset;
                Logger.d("!!! overY=" + overY);
                // Fraction of the screen dragged: with drawerHeight 2000, a 500 px drag gives 0.25
                // and settles by direction, while 200 px gives 0.1 and needs a fling.
                float pro = Math.abs(overY) / (float) drawerHeight;
                Logger.d("!!! pro = " + pro);
                // Zero when the finger did not move or every move was clamped, so there is nothing
                // to settle.
                if (pro == 0) {
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return true;
                }
                if (pro > 0.2) {
                    // Past the threshold the last move's direction decides: an open drawer whose
                    // last step went down springs back open, otherwise it closes, and a closed
                    // drawer opens unless its last step went up.
                    if (state == DrawerState.OPEN) {
                        if(direction==Direction.DOWN){
                            animateTo(DrawerState.OPEN);
                            state = DrawerState.OPEN;
                        }else{
                            animateTo(DrawerState.CLOSE);
                            state = DrawerState.CLOSE;
                        }
                    } else {
                        if(direction==Direction.UP){
                            animateTo(DrawerState.CLOSE);
                            state = DrawerState.CLOSE;
                        }else{
                            animateTo(DrawerState.OPEN);
                            state = DrawerState.OPEN;
                        }
                    }
                } else {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        // Velocity in pixels per second, compared directly with minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float yVelocity = velocityTracker.getYVelocity();
                        if (state == DrawerState.OPEN) {
                            // A short drag closes an open drawer only if it was fast enough,
                            // upward overall and still moving up at the end; otherwise the drawer
                            // animates back open and the state stays unchanged.
                            if (Math.abs(yVelocity) >= minFlingVelocity && dragOffset < 0&&direction==Direction.UP) {
                                animateTo(DrawerState.CLOSE);
                                state = DrawerState.CLOSE;
                            } else {
                                animateTo(DrawerState.OPEN);
                            }
                        } else {
                            if (Math.abs(yVelocity) >= minFlingVelocity && dragOffset > 0&&direction==Direction.DOWN) {
                                animateTo(DrawerState.OPEN);
                                state = DrawerState.OPEN;
                            } else {
                                animateTo(DrawerState.CLOSE);
                            }
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    /**
     * Animates the drawer's top from where it is now to -drawerHeight or 0 over 400 ms; the
     * parameter shadows the field, so callers update state themselves.
     */
    private void animateTo(DrawerState state) {
        int fromYDelta;
        int toYDelta;
        if (state == DrawerState.CLOSE) {
            fromYDelta = drawerView.getTop();
            toYDelta = -drawerHeight;
        } else {
            fromYDelta = drawerView.getTop();
            toYDelta = 0;
        }
        animator = ValueAnimator.ofInt(fromYDelta, toYDelta);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int yDelta = (Integer) animation.getAnimatedValue();
                // Keeps the drawer drawerHeight tall in every frame.
                drawerView.layout(left, yDelta, right, drawerHeight + yDelta);
                if(listener!=null){
                    listener.onOffsetChanged(drawerView.getTop());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Records the settled position as the base for the next drag.
                captureBounds();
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
     * Shifts the drawer by delta from the captured bounds; all-zero bounds mean none were captured
     * yet, so the current layout is taken first.
     */
    private void offsetDrawer(int delta) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            captureBounds();
        }
        drawerView.layout(left, (top + delta), right, (bottom + delta));
    }

    private void captureBounds() {
        left = drawerView.getLeft();
        top = drawerView.getTop();
        right = drawerView.getRight();
        bottom = drawerView.getBottom();
    }


}
