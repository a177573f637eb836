/*
 * A horizontal scroller that holds three screen-wide pages and settles on the left, middle
 * (CAMERA) or right one whenever a touch ends. onMeasure sizes the pages once, onLayout jumps to
 * the middle page, and onTouchEvent tracks the down point, the direction of the latest move and
 * the finger velocity, then on release picks a page either by fling or by scroll distance.
 * snapToPage starts a Scroller animation that computeScroll steps through frame by frame,
 * reporting progress and page changes to the OnSlidingMenuChangeListener. currentPage is set when
 * a snap starts, so getPosition gives the target page while the animation runs.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class BluMainSlidingMenu extends HorizontalScrollView {
    private boolean sized = false;// 记录是否已比较过各个子View的宽度，避免重复设置各个Child的宽度
    private Scroller scroller;
    private int duration = 400;// 滚动动画时合计
    private int screenWidth;// 当前屏幕的宽度，假设此控件的宽度就等于屏幕宽度
    private float minFlingVelocity;// 最小滑动速度，即用来区分 手指拖动 和 手指抛动 的判断值

    private LinearLayout contentContainer;
    private ViewGroup page1;
    private ViewGroup page2;
    private ViewGroup page3;

    private float downX = -1;// 手指按下时的x坐标
    /**
     * Finger x of the previous move event, compared with the next one to set scrollDirection; it
     * is not reset on release, so a new gesture's first move compares against the last gesture's
     * final move.
     */
    private float lastX = 0;


    /**
     * Reflects only the latest move step, not the whole gesture: LEFT means the finger moved to a
     * smaller x.
     */
    ScrollDirection scrollDirection = ScrollDirection.NONE;
    MenuPage currentPage = MenuPage.CAMERA;// 当前页

    int lastScrollX = 0;// 最后一次触发scrollTo或smoothScrollTo后的x坐标
    /**
     * Index 0–2 last passed to onPageSelected; it starts at 1, matching the initial CAMERA page.
     */
    private int lastPage = 1;// 最后一判断的页面

    private VelocityTracker velocityTracker;// 用来分析手指滑动速度的工具

    /**
     * Called without a null check in onTouchEvent and computeScroll, so it must be set before the
     * view gets touches or animates.
     */
    private OnSlidingMenuChangeListener listener;

    public void setOnSlidingMenuChangeListener(OnSlidingMenuChangeListener listener) {
        this.listener = listener;
    }

    private boolean intercept = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {// 拦截触摸事件的发送
        // super runs on every event so its drag tracking stays current; intercept only masks its
        // answer, and while it is false the children keep every touch.
        return super.onInterceptTouchEvent(ev) && isIntercept();

    }

    public boolean isIntercept(){
        return intercept;
    }

    public void setIntercept(boolean intercept){
        this.intercept=intercept;
    }

    public BluMainSlidingMenu(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
        WindowManager manage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manage.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Minimum fling speed in pixels per second, the same unit that
        // computeCurrentVelocity(1000) yields below.
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        scroller = new Scroller(context);
    }

    enum ScrollDirection {
        NONE, LEFT, RIGHT
    }

    public enum MenuPage {
        LEFT, CAMERA, RIGHT
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {// 当当前Layout所在位置大小发生变化时
        super.onLayout(changed, l, t, r, b);
        // Every layout change jumps back without animation or listener calls, leaving currentPage
        // as it was.
        if (changed) {// 布局发生变化时，直接滚动到拍摄页
            scrollTo(screenWidth, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!sized) {// 重新设置各个子View的宽度
            // Expects the first child to be a LinearLayout with at least three ViewGroup children;
            // the widths are set once, so a later change in screen width is not applied to them.
            contentContainer = (LinearLayout) getChildAt(0);

            page1 = (ViewGroup) contentContainer.getChildAt(0);
            page2 = (ViewGroup) contentContainer.getChildAt(1);
            page3 = (ViewGroup) contentContainer.getChildAt(2);

            page1.getLayoutParams().width = screenWidth;
            page2.getLayoutParams().width = screenWidth;
            page3.getLayoutParams().width = screenWidth;
            sized = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Each down starts a new tracker and reports state 0 with the page index and the
                // current offset.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                listener.onSlidingStateChanged(getPosition(),0,getScrollX());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive without this view's down, for example after a child handled
                // it, so the tracker and the down point are created lazily here.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
                if (downX == -1) {// 如果是初次移动，则将按下点设为当前点
                    downX = ev.getX();
                }
                if (lastX > ev.getX()) {
                    scrollDirection = ScrollDirection.LEFT;
                } else {
                    scrollDirection = ScrollDirection.RIGHT;
                }
                // Moves report state 1; the actual dragging is done by super.onTouchEvent after
                // the switch.
                listener.onSlidingStateChanged(getPosition(),1,getScrollX());
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel return without calling super, so this view's snap replaces
                // the parent's own fling; if no tracker exists, no snap starts.
                float currentX = ev.getX();
                int scrollX = getScrollX();
                if (velocityTracker != null) {// velocityTracker可能为空，必须做此判断
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    // 如果向左滑动或向右滑动速度大于认定的最小滑动速度，则使用滑动速度作为判断依据
                    if (Math.abs(velocityTracker.getXVelocity()) >= minFlingVelocity) {
                        // The page moves by at most one per release, and the latest move step
                        // decides. From CAMERA a net leftward drag goes RIGHT if the last step was
                        // also leftward, else it stays; from LEFT or RIGHT, either net direction
                        // goes to CAMERA when the last step scrolled toward the middle (a leftward
                        // step from LEFT, a rightward step from RIGHT), otherwise it stays.
                        if (currentX < downX) {// 如果是向左滑动
                            if (currentPage == MenuPage.LEFT) {
                                if (scrollDirection == ScrollDirection.LEFT) {
                                    snapToPage(MenuPage.CAMERA);
                                } else {
                                    snapToPage(MenuPage.LEFT);
                                }
                            } else if (currentPage == MenuPage.CAMERA) {
                                if (scrollDirection == ScrollDirection.LEFT) {
                                    snapToPage(MenuPage.RIGHT);
                                } else {
                                    snapToPage(MenuPage.CAMERA);
                                }
                            } else {
                                if (scrollDirection == ScrollDirection.RIGHT) {
                                    snapToPage(MenuPage.CAMERA);
                                } else {
                                    snapToPage(MenuPage.RIGHT);
                                }
                            }
                        } else {
                            // A net rightward drag from CAMERA goes LEFT only when the last step
                            // was rightward too.
                            if (currentPage == MenuPage.LEFT) {
                                if (scrollDirection == ScrollDirection.LEFT) {
                                    snapToPage(MenuPage.CAMERA);
                                } else {
                                    snapToPage(MenuPage.LEFT);
                                }
                            } else if (currentPage == MenuPage.CAMERA) {
                                if (scrollDirection == ScrollDirection.LEFT) {
                                    snapToPage(MenuPage.CAMERA);
                                } else {
                                    snapToPage(MenuPage.LEFT);
                                }
                            } else {
                                if (scrollDirection == ScrollDirection.RIGHT) {
                                    snapToPage(MenuPage.CAMERA);
                                } else {
                                    snapToPage(MenuPage.RIGHT);
                                }
                            }
                        }
                    } else {// 否则，则基于当前滑动距离做判断
                        // Example with screenWidth 1080: scrollX 0–539 snaps LEFT, 540–1079
                        // CAMERA, 1081–1619 CAMERA and 1620 up RIGHT. Exactly 1080 triggers
                        // no snap and leaves currentPage unchanged.
                        if (scrollX >= 0) {// 如果当前滑动位置不小于初始位置
                            if (scrollX < screenWidth) {// 如果当前滑动位置大于第一个左边页面，但小于中和页面，则判断当前应在左边页面还是中和页面
                                if (scrollX >= screenWidth / 2) {// 如果当前位置在左边页面中间位置右侧，则显示拍摄页面，否则显示左边页面
                                    snapToPage(MenuPage.CAMERA);
                                } else {
                                    snapToPage(MenuPage.LEFT);
                                }
                            } else if (scrollX > screenWidth) {
                                if (scrollX >= screenWidth + screenWidth / 2) {
                                    snapToPage(MenuPage.RIGHT);
                                } else {
                                    snapToPage(MenuPage.CAMERA);
                                }
                            }
                        }
                    }
                }
                // Reset for the next gesture; nulling after recycle keeps the lazy check in the
                // move case from reusing a recycled tracker.
                downX = -1;
                if (velocityTracker != null) {// 避免重复回收，并且注意将 velocityTracker = null;
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return result;
            default:
                break;
        }
        result = super.onTouchEvent(ev);
        return result;
    }

    /**
     * 跳转到指定页面
     *
     * @param page
     */
    private void snapToPage(MenuPage page) {
        // Targets are multiples of screenWidth, e.g. 0, 1080 and 2160 for a 1080-pixel screen;
        // currentPage changes now, before the animation even starts.
        switch (page) {
            case LEFT:
                smoothScrollTo(0, 0, duration);
                break;
            case CAMERA:
                smoothScrollTo(screenWidth, 0, duration);
                break;
            case RIGHT:
                smoothScrollTo(screenWidth * 2, 0, duration);
                break;
        }
        currentPage = page;
    }

    /**
     * Maps the page to the 0, 1, 2 indexes the listener uses.
     */
    public int getPosition(){
        return currentPage==MenuPage.LEFT?0:currentPage==MenuPage.CAMERA?1:2;
    }

    /**
     * This version of smoothScrollTo contains an additional input parameter of the
     * scroll duration. (Times are in milliseconds.)
     *
     * @param x
     * @param y
     * @param duration
     */
    public void smoothScrollTo(int x, int y, int duration) {
        // Turns an absolute target into a delta from the current offset: from 700 to 1080 it
        // scrolls by 380.
        smoothScrollBy(x - getScrollX(), y - getScrollY(), duration);
    }

    /**
     * Like the original scrollBy, but scroll smoothly instead of immediately.
     *
     * @param dx       the number of pixels to scroll by on the X axis
     * @param dy       the number of pixels to scroll by on the Y axis
     * @param duration the number of milliseconds for the scroll to take
     */
    public void smoothScrollBy(int dx, int dy, int duration) {
        // The Scroller only computes positions; invalidate asks for a redraw, whose computeScroll
        // applies them.
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation is done, which ends the redraw loop
        // below.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            // 滑动结束最后一次刷新时的currentX 等于scroller.getFinalX();
            if (lastScrollX != scroller.getCurrX()) {// 如果滑动位置发生了变化，则回调滑动监听
                // This local index shadows the currentPage field.
                int currentPage = getPosition();
                // On the last frame state 2 is reported, and onPageSelected fires only if the
                // index differs from lastPage: a drag from CAMERA that springs back to CAMERA
                // reports 2 but no selection.
                if (scroller.getCurrX() == scroller.getFinalX()) {
                    listener.onSlidingStateChanged(currentPage, 2, getScrollX());
                    if (currentPage != lastPage) {
                        listener.onPageSelected(currentPage);
                    }
                    lastPage = currentPage;
                } else {
                    listener.onSlidingStateChanged(currentPage, 1, getScrollX());
                }
            }
            lastScrollX = scroller.getCurrX();
            // Schedules the next frame so the animation keeps going.
            postInvalidate();
        }
        // HorizontalScrollView keeps its own scroller, and calling super lets any animation it
        // started advance too.
        super.computeScroll();
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }

    public interface OnSlidingMenuChangeListener {
        /**
         * 滑动状态变化监听
         *
         * @param currentPage 当前页，0为左侧页，1为中间页，2为右侧页
         * @param state       滑动状态（初始化:0，开始滑动:1，滑动结束:2）
         * @param scrollX     当前的滑动X坐标
         */
        public void onSlidingStateChanged(int currentPage, int state, int scrollX);

        /**
         * 页面选中监听
         *
         * @param position 当前选中页下标，0为左侧页，1为中间页，2为右侧页
         */
        public void onPageSelected(int position);
    }
}
