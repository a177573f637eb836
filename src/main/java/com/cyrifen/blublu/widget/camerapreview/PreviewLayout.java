/*
 * A RelativeLayout that, when a downward drag ends, either asks to be dismissed or animates its
 * translation and scale back to rest. Callers report the end of a touch through onTouchUp. A
 * translationY beyond 500 px asks the listener to dismiss; otherwise three 300 ms animators return
 * x, y and scale to their rest values together. The animators share the translateX, translateY and
 * scale fields, and only the Y animator pushes them onto the view, so each frame applies the
 * latest values of all three.
 */
package com.cyrifen.blublu.widget.camerapreview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.telviza.base.baseutil.ScreenUtils;

/**
 * 预览页下滑返回抽屉
 */

public class PreviewLayout extends RelativeLayout {
		float screenWidth;
		float screenHeight;
	    private PreviewLayoutListener listener;
	    private final int threshold = 30;
	    private float translateX;
	    private float translateY;
	    private float scale = 1f;
	    private float minScale = 0.5f;
	    private int viewWidth;
	    private int viewHeight;
	    boolean dragging = false;

	    public PreviewLayout(Context context) {
	        this(context, null);
	    }

	    public PreviewLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        // ViewGroups skip onDraw by default; this turns drawing back on.
	        setWillNotDraw(false);
	        screenWidth = ScreenUtils.getScreenWidth(context);
	        screenHeight = ScreenUtils.getScreenHeight(context);
	    }

	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	    }

	    public void setPreviewLayoutListener(PreviewLayoutListener listener) {
	        this.listener = listener;
	    }

	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	        viewWidth = w;
	        viewHeight = h;
	    }

	    public boolean isDragging() {
	        return dragging;
	    }

	    private void applyTransform(float x, float y, boolean needScale) {
	        setTranslationX(x);
	        setTranslationY(y);
	        setScaleX(scale);
	        setScaleY(scale);
	    }

	    /**
	     * The listener is called without a null check, so it must be set before a drag can end
	     * past 500 px.
	     */
	    public void onTouchUp(MotionEvent event) {
	        dragging = false;
	        // 下移超过 500 时关闭，否则复位
	        if (getTranslationY() > 500) {
	            listener.onDismissRequested();
	        } else {
	            startRestoreAnimation();
	        }
	    }

	    public void startRestoreAnimation() {
	        // All three start in the same frame with equal durations, so they finish together, and
	        // each Y update sees the current x and scale values.
	        getScaleAnimation().start();
	        getTranslateXAnimation().start();
	        getTranslateYAnimation().start();

	    }

	    private ValueAnimator getTranslateYAnimation() {
	        ValueAnimator animator = ValueAnimator.ofFloat(getTranslationY(), 0f);
	        animator.setDuration(300);
	        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            @Override
	            public void onAnimationUpdate(ValueAnimator animation) {
	                // Each Y frame applies translateX, translateY and scale together, so the X and
	                // scale animators only need to update their fields.
	                translateY = (float) animation.getAnimatedValue();
	                if(translateY == 0){
	                	applyTransform(translateX, translateY, false);
	                }else{
	                	applyTransform(translateX, translateY, true);
	                }
	            }
	        });
	        return animator;
	    }

	    private ValueAnimator getTranslateXAnimation() {
	        ValueAnimator animator = ValueAnimator.ofFloat(getTranslationX(), 0f);
	        animator.setDuration(300);
	        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            @Override
	            public void onAnimationUpdate(ValueAnimator animation) {
	            	
	                translateX = (float) animation.getAnimatedValue();

	            }
	        });
	        return animator;
	    }

	    private ValueAnimator getScaleAnimation() {
	        // Starts from the scale field rather than from the view's current scaleX.
	        ValueAnimator animator = ValueAnimator.ofFloat(scale, 1f);
	        animator.setDuration(300);
	        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            @Override
	            public void onAnimationUpdate(ValueAnimator animation) {
	                scale = (float) animation.getAnimatedValue();
	            }
	        });
	        animator.addListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	                // Drops this animator's listeners once it finishes; each restore builds new
	                // animators.
	                animation.removeAllListeners();
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }
	        });
	        return animator;
	    }

	    public interface PreviewLayoutListener {

	        void onDismissRequested();

	    }
}
