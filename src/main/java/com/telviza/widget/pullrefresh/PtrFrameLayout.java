package com.telviza.widget.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container around one content view (its child from XML). Pulling the content
 * down while it is at its top shows the header above it; released past the header's height, the
 * header stays and the handler's onRefreshBegin runs. Pulling up while the content is at its
 * bottom does the same with the footer and onLoadMoreBegin. refreshComplete() scrolls back.
 */
public class PtrFrameLayout extends ViewGroup {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING = 2;

    /**
     * The content moves by the finger's distance divided by this.
     */
    private static final float RESISTANCE = 1.7f;
    private static final int SCROLL_DURATION = 250;
    /**
     * Pull distance that starts a refresh or load when there is no header or footer view.
     */
    private static final int DEFAULT_TRIGGER_DP = 60;

    private View headerView;
    private View footerView;
    private View contentView;

    private PullRefreshHandler ptrHandler;
    private boolean forceBackWhenComplete = false;

    private int status = STATUS_IDLE;
    /**
     * How far the content is moved: positive when pulled down, negative when pulled up.
     */
    private int offset = 0;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean touching;
    private boolean pulling;
    private boolean pullingDown;
    private boolean releaseReady;
    private boolean completePending;

    private ValueAnimator scrollAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PullRefreshHandler handler) {
        this.ptrHandler = handler;
    }

    /**
     * When true, refreshComplete() scrolls back at once even while the finger is still down;
     * otherwise it waits for the finger to lift.
     */
    public void setForceBackWhenComplete(boolean forceBackWhenComplete) {
        this.forceBackWhenComplete = forceBackWhenComplete;
    }

    /**
     * Ends a refresh or load begun by the handler: the header or footer scrolls away.
     */
    public void refreshComplete() {
        if (status == STATUS_IDLE) {
            return;
        }
        if (touching && pulling && !forceBackWhenComplete) {
            completePending = true;
            return;
        }
        finishComplete();
    }

    protected void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header);
    }

    protected void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer);
    }

    /**
     * Called while the user pulls and whenever releasing would change from doing nothing to
     * starting (or back): releaseToStart says whether letting go now starts a refresh (pulling
     * down) or a load (pulling up).
     */
    protected void onPullStateChanged(boolean pullingDown, boolean releaseToStart) {
    }

    protected void onRefreshing() {
    }

    protected void onLoadingMore() {
    }

    protected void onComplete() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                contentView = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            findContent();
        }
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == contentView) {
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            }
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int contentHeight = 0;
        if (contentView != null) {
            contentHeight = contentView.getMeasuredHeight();
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentHeight);
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            int footerTop = top + contentHeight;
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || contentView == null || ptrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                pulling = false;
                downY = e.getY();
                lastY = downY;
                if (scrollAnimator != null) {
                    scrollAnimator.cancel();
                }
                super.dispatchTouchEvent(e);
                // Later moves come here even when no child takes the touch.
                return true;

            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                float dy = y - lastY;
                lastY = y;
                if (!pulling) {
                    if (Math.abs(y - downY) < touchSlop) {
                        return super.dispatchTouchEvent(e);
                    }
                    boolean down = y > downY;
                    if (offset != 0) {
                        pullingDown = offset > 0;
                    } else if (down && ptrHandler.checkCanDoRefresh(this, contentView, headerView)) {
                        pullingDown = true;
                    } else if (!down && ptrHandler.checkCanDoLoadMore(this, contentView, footerView)) {
                        pullingDown = false;
                    } else {
                        return super.dispatchTouchEvent(e);
                    }
                    pulling = true;
                    releaseReady = false;
                    // The children lose the gesture from here on.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (status == STATUS_IDLE) {
                        onPullStateChanged(pullingDown, false);
                    }
                }
                int step = (int) (dy / RESISTANCE);
                // The part of the move too small to shift the content carries over to the next move.
                lastY -= dy - step * RESISTANCE;
                int target = offset + step;
                // One gesture stays on one side: a pull down cannot turn into a pull up.
                target = pullingDown ? Math.max(0, target) : Math.min(0, target);
                moveTo(target);
                if (status == STATUS_IDLE) {
                    boolean ready = pullingDown ? offset >= refreshHeight() : -offset >= loadHeight();
                    if (ready != releaseReady) {
                        releaseReady = ready;
                        onPullStateChanged(pullingDown, ready);
                    }
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (pulling) {
                    pulling = false;
                    onRelease();
                    return true;
                }
                if (offset != 0) {
                    animateTo(status == STATUS_IDLE ? 0
                            : status == STATUS_REFRESHING ? refreshHeight() : -loadHeight());
                }
                return super.dispatchTouchEvent(e);

            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void onRelease() {
        if (completePending) {
            finishComplete();
        } else if (status == STATUS_IDLE) {
            if (pullingDown && offset >= refreshHeight()) {
                status = STATUS_REFRESHING;
                animateTo(refreshHeight());
                onRefreshing();
                ptrHandler.onRefreshBegin(this);
            } else if (!pullingDown && -offset >= loadHeight()) {
                status = STATUS_LOADING;
                animateTo(-loadHeight());
                onLoadingMore();
                ptrHandler.onLoadMoreBegin(this);
            } else {
                animateTo(0);
            }
        } else {
            // While busy the header or footer goes back to where it stays until completion.
            animateTo(status == STATUS_REFRESHING ? refreshHeight() : -loadHeight());
        }
    }

    private void finishComplete() {
        completePending = false;
        status = STATUS_IDLE;
        onComplete();
        animateTo(0);
    }

    private int refreshHeight() {
        if (headerView != null && headerView.getMeasuredHeight() > 0) {
            return headerView.getMeasuredHeight();
        }
        return defaultTrigger();
    }

    private int loadHeight() {
        if (footerView != null && footerView.getMeasuredHeight() > 0) {
            return footerView.getMeasuredHeight();
        }
        return defaultTrigger();
    }

    private int defaultTrigger() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TRIGGER_DP,
                getResources().getDisplayMetrics());
    }

    private void animateTo(int target) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (offset == target) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(offset, target);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private void moveTo(int newOffset) {
        int delta = newOffset - offset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }
}
