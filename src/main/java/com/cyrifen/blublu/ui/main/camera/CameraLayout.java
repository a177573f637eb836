/*
 * Turns vertical drags into an offset for the pCenter panel and tracks whether that panel is OPEN
 * or CLOSE. The offset runs from 0 to the screen height and is reported through
 * MiddleLayoutPCenterListener. onTouchEvent records where a gesture starts, onMove streams the
 * clamped drag offset, and on release animateTo slides the offset to 0 or the full height. Outside
 * normal mode, or while filtering or editing, touches go to MiddleLayoutModeChangedListener
 * instead. The pCenter listener must be set before any touch arrives.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.telviza.base.baseutil.ScreenUtils;
import com.cyrifen.blublu.ui.main.MainMode;

/**
 * 摄像头主页面布局
 */
public class CameraLayout extends RelativeLayout {

  enum PCenterStatus {
    CLOSE, OPEN
  }

  /**
   * setMode sets this to true for every mode other than NORMAL; while it is true, drags skip the
   * panel and go to the mode listener.
   */
  boolean editMode = false; // 是否处于编辑模式

  boolean filterEnabled = false;// 滤镜列表是否展开

  /**
   * This value is replaced in init by the real screen height, which is both the open offset and
   * the divisor for the release threshold.
   */
  int screenHeight = 1280; // 屏幕高度
/**
 * 当前中间页面的主界面类型
 */
  MainMode mode;
  private PCenterStatus pCenterStatus = PCenterStatus.CLOSE;
  /**
   * A new tracker is obtained on each ACTION_DOWN, after any earlier one is recycled, and it is
   * set back to null only on ACTION_CANCEL.
   */
  VelocityTracker velocityTracker = null; // 触屏事件，滑屏速度追踪
  float touchCurrentX; // 触时监听到的X

  float touchStartX; // 触屏开始时的X
  float touchStartY; // 触屏开始时的y

  float lastTouchY;
  /**
   * Drag distance from touchStartY, positive downward; reset to 0 by setMode, by ACTION_CANCEL,
   * and in normal mode by the onMove call made on ACTION_DOWN.
   */
  float overY; // 滚动距离
  ScrollDirection scrollDirection = ScrollDirection.NONE; // 滚动方向

  float minFlingVelocity; // 最小识别滑屏速度

  ValueAnimator animator;
  MiddleLayoutModeChangedListener modeChangedListener;
  MiddleLayoutPCenterListener pCenterListener;
  public CameraLayout(Context context) {
    this(context, null);
  }


  public CameraLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mode = MainMode.NORMAL;
    init(context);
  }

  private void init(Context ctx) {
    minFlingVelocity = ViewConfiguration.get(ctx).getScaledMinimumFlingVelocity();
    screenHeight = ScreenUtils.getScreenHeight(ctx);
  }
  //外部调用设置监听器
  public void setMiddleLayoutModeChangedListener(MiddleLayoutModeChangedListener listener) {
    this.modeChangedListener = listener;
  }
  //外部调用设置监听器
  public void setMiddleLayoutPCenterListener(MiddleLayoutPCenterListener listener) {
    this.pCenterListener = listener;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    System.out.println(
        "!!! " + "isEditMode=" + editMode + ", " + "mPCenterStatus=" + pCenterStatus
            + ", mMode=" + mode);

    // Re-evaluated on every event, so the parent may intercept in normal mode but not while the
    // panel is open, edit mode is on or another mode is active.
    getParent().requestDisallowInterceptTouchEvent(
        editMode || pCenterStatus == PCenterStatus.OPEN || mode != MainMode.NORMAL);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    System.out.println("!!! ontouchEvent");

    switch (event.getAction()) {
      // This onMove call runs with Y equal to touchStartY, so overY becomes 0, which is inside the
      // 15-pixel dead zone, and no offset is sent.
      case MotionEvent.ACTION_DOWN: {
        if (velocityTracker != null) {
          velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        touchStartX = touchCurrentX = event.getX();
        touchStartY = event.getY();
        lastTouchY = event.getY();
        onMove(event);
        break;
      }
      case MotionEvent.ACTION_MOVE: {

        onMove(event);
        break;
      }
      case MotionEvent.ACTION_UP: {
        // 取最后一个点的X
        touchCurrentX = event.getX();

        // The release logic runs only if the finger ends at a different X from where it started; a
        // release at exactly the start X is treated as a tap.
        if (touchCurrentX - touchStartX != 0) {
          System.out.println("!!! fuck overY=" + overY);
          // Fraction of the screen dragged. With screenHeight 1280 and overY 200, pro is about
          // 0.156, which is above 0.1, so the panel settles by the last scroll direction. With
          // overY 100 (0.078) the code falls through to the fling test.
          float pro = Math.abs(overY) / screenHeight;
          if (pro != 0) {
            System.out.println("!!! action up pro=" + pro);
            if (pro > 0.1) {
              if (pCenterStatus == PCenterStatus.OPEN) { //个人中心已经打开
                if (scrollDirection == ScrollDirection.DOWN) {
                  animateTo(overY, PCenterStatus.OPEN, true);
                  pCenterStatus = PCenterStatus.OPEN;
                } else {
                  animateTo(overY, PCenterStatus.CLOSE, true);
                  pCenterStatus = PCenterStatus.CLOSE;
                }
              } else if (scrollDirection == ScrollDirection.UP) {
                animateTo(overY, PCenterStatus.CLOSE, true);
                pCenterStatus = PCenterStatus.CLOSE;
              } else {
                animateTo(overY, PCenterStatus.OPEN, true);
                pCenterStatus = PCenterStatus.OPEN;
              }
            } else {
              if (velocityTracker != null) {
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000); //velocity的单位是像素/秒的
                float yV = velocityTracker.getYVelocity();
                // Short drags change state only on a fling at or above minFlingVelocity that moves
                // in the closing or opening direction; otherwise the panel animates back to its
                // current state.
                if (pCenterStatus == PCenterStatus.OPEN) {
                  if (Math.abs(yV) >= minFlingVelocity && overY < 0 && scrollDirection ==
                      ScrollDirection.UP) {
                    animateTo(overY, PCenterStatus.CLOSE, true);
                    pCenterStatus = PCenterStatus.CLOSE;
                  } else {
                    animateTo(overY, PCenterStatus.OPEN, true);
                  }
                } else {
                  if (Math.abs(yV) >= minFlingVelocity && overY > 0 && scrollDirection ==
                      ScrollDirection.DOWN) {
                    animateTo(overY, PCenterStatus.OPEN, true);
                    pCenterStatus = PCenterStatus.OPEN;
                  } else {
                    animateTo(overY, PCenterStatus.CLOSE, true);
                  }
                }
              }
            }
          } else {
            return false;
          }
        } else {
          // A tap with the panel closed turns the filter list on; if the list is already on, the
          // tap goes to onMove, which forwards it to the mode listener.
          if (pCenterStatus != PCenterStatus.OPEN) {
            if (!filterEnabled) {
              setFilterEnable(true);
            } else {
              onMove(event);
            }
          }
          // 无水平位移时不消费事件
          return false;
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
        // On cancel the panel returns to its recorded state, and the drag distance, direction and
        // tracker are all cleared.
        if (overY != 0) {
          animateTo(overY, pCenterStatus, true);
        }
        overY = 0;
        scrollDirection = ScrollDirection.NONE;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }
    return true;
  }




  public void setMode(MainMode mode) {
    this.overY = 0;
    this.mode = mode;
    this.editMode = mode != MainMode.NORMAL;
  }

  public void setFilterEnable(boolean enable) {
  }

  public void setPCenterShow(boolean show) {

  }

  public PCenterStatus getPCenterStatus() {
    return pCenterStatus;
  }


  public boolean getFilterEnable() {
    return this.filterEnabled;
  }

  /**
   * fromY maps overY into the 0 to screenHeight offset range, where a negative overY counts back
   * from the open position. Closing from overY -300 with height 1280 runs from 980 to 0, and
   * closing from 0 starts at the full height.
   */
  public void animateTo(final float currentY, final PCenterStatus status, boolean animated) {
    final float fromY;
    final float toY;

    if (status == PCenterStatus.CLOSE) {
      if (currentY < 0) {
        fromY = currentY + screenHeight;
      } else if (currentY == 0) {
        fromY = screenHeight;
      } else {
        fromY = currentY;
      }
      toY = 0;
    } else {
      toY = screenHeight;
      if (currentY < 0) {
        fromY = currentY + screenHeight;
      } else
        fromY = currentY;
    }
    System.out.println("!!! status=" + status + ", fromY=" + fromY + ", toY=" + toY);
    // Without animation the offset jumps and the status changes at once; with animation,
    // pCenterStatus changes only in onAnimationEnd, 400 ms later.
    if (!animated) {
      pCenterListener.onOffsetChanged(toY);
      this.pCenterStatus = status;
    } else {
      animator = ValueAnimator.ofFloat(fromY, toY);
      animator.setDuration(400);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          float currentValue = (float) animation.getAnimatedValue();
          pCenterListener.onOffsetChanged(currentValue);
        }
      });
      animator.addListener(new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {

        }

        @Override public void onAnimationEnd(Animator animation) {
          pCenterStatus = status;
        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }
      });
      animator.start();
    }
  }

  private void onMove(MotionEvent event) {
    // Only normal mode with the filter list and edit mode off drives the panel; anything else is
    // forwarded to modeChangedListener, which must be set by then.
    if (mode == MainMode.NORMAL && !filterEnabled && !editMode) {
      // 上下滑动
      float currentY = event.getY();

      if (lastTouchY > currentY) {
        System.out.println("!!! 向上滑");
        scrollDirection = ScrollDirection.UP; // 向上滑动
      } else if (lastTouchY < currentY) {
        System.out.println("!!! 向下滑");
        scrollDirection = ScrollDirection.DOWN; // 向下滑动
      }
      System.out.println("!!! overY");
      overY = currentY - touchStartY;
      // Moves of 15 pixels or less are treated as jitter; lastTouchY is not advanced for them, so
      // the direction is judged against the last point beyond this dead zone.
      if (Math.abs(overY) > 15) { // 加入偏差
        // Dragging down on an open panel, or up on a closed one, pins the offset at its limit (the
        // height or 0) and returns before lastTouchY is updated.
        if (overY > 0 && pCenterStatus == PCenterStatus.OPEN) {
          overY = screenHeight;
          pCenterListener.onOffsetChanged(overY);
          return;
        } else if (overY < 0 && pCenterStatus == PCenterStatus.CLOSE) {
          overY =0;
          pCenterListener.onOffsetChanged(overY);
          return;
        } else {
          pCenterListener.onOffsetChanged(overY);
        }
        lastTouchY = currentY;
      }
    } else {
      modeChangedListener.onTouch(event);
    }
  }

  enum ScrollDirection {
    NONE, UP, DOWN
  }


  /**
   * 中间布局的模式切换事件，视图自身无法处理
   */
  interface MiddleLayoutModeChangedListener {
    void onTouch(MotionEvent event);
  }

  /**
   * 中间布局的偏移事件
   */
  interface MiddleLayoutPCenterListener {
    void onOffsetChanged(float offset);
  }
}
