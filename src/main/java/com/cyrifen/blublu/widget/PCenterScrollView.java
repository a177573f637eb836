/*
 * Stacks two screen-high panels in one vertical scroll range and snaps between its ends: scrollY 0
 * is OPEN and scrollY equal to screenHeight is CLOSE, which is where any layout change puts it. On
 * release, onTouchEvent decides which end open() or close() animates to, and onScrollChanged turns
 * the offset into panel translations and a fade of the first panel. The listener hears touches,
 * status, pull state, filter changes and alpha, while pullEnable makes touches be consumed without
 * scrolling.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.telviza.base.baseutil.ScreenUtils;
import com.cyrifen.blublu.ui.main.PullMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 个人中心以及内部次级页面
 * 
 * 使用此类注意事项:
 * 
 * （1）在xml中创建时，此类内须拥有一个LinearLayout作为唯一孩子，
 * 而LinearLayout须拥有两个孩子。两个孩子的高度会在onMeasure()中被设为屏幕高度
 * （2）在xml中创建后，通过setPCenterScrollViewListener()设置回调
 *
 */
public class PCenterScrollView extends ScrollView {
	
	public enum PCenterStatus {
		CLOSE, OPEN
	}
	
	int filterCounter = 0;
	boolean filterEnable = false;
	
	private PCenterScrollViewListener listener;
	private int screenWidth, screenHeight;
	private ViewGroup firstPanel, secondPanel;
	private Scroller scroller;
	private LinearLayout contentLayout;
	private boolean pullEnable = false;
	private boolean slideEnable = false;
	/**
	 * Starts true, before onScrollChanged first sets it.
	 */
	private boolean fullyOpen = true;
	/**
	 * Guards onMeasure so the children are looked up and resized only on the first pass.
	 */
	private boolean measured = false;
	
	PCenterStatus status = PCenterStatus.CLOSE;

	public interface PCenterScrollViewListener {
		void onScrolled(float alpha);
		void onTouch(MotionEvent event);
		void onPullModeChanged(PullMode pullMode);
		void onStatusChanged(PCenterStatus status);
		void onFilterChanged(boolean enable);
		void onPullStateChanged(boolean enablePull, boolean enableSlide);
	}

	public PCenterScrollView(Context context) {
		this(context, null);
	}

	public PCenterScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		screenWidth = outMetrics.widthPixels;
		screenHeight = ScreenUtils.getScreenHeight(context);
		
		System.out.println("!!! screenWidth = " + screenWidth + ", screenHeight = " + screenHeight);

		scroller = new Scroller(context);
	}

	public PCenterScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}
	
	public void setPCenterScrollViewListener(PCenterScrollViewListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		System.out.println("!!! mPullEnable = " + pullEnable + ", status = " + status);
		
		// Sent on every event: while pull is enabled, parents are asked not to intercept, so this
		// view keeps the whole gesture.
		requestDisallowInterceptTouchEvent(pullEnable);
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 修改上下界面的高度到当前屏幕高度,方便计算
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!measured) {
			// Requires the XML structure in the class comment: another child type throws
			// ClassCastException, and a missing second panel fails on its layout params below.
			contentLayout = (LinearLayout) getChildAt(0);
			firstPanel = (ViewGroup) contentLayout.getChildAt(0);
			secondPanel = (ViewGroup) contentLayout.getChildAt(1);
			
			// Heights are set before super.onMeasure, so the very first pass already lays out two
			// screen-high panels.
			firstPanel.getLayoutParams().height = screenHeight;
			secondPanel.getLayoutParams().height = screenHeight;
			
			measured = true;
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * 布局变化时滚动到下方界面,即关闭状态
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (changed) {
			// Set original position
			scrollTo(0, screenHeight);
		}
	}
	
	public void setPullEnable(boolean enable) {
		pullEnable = enable;
	}
	
	public void setSlideEnable(boolean enable) {
		slideEnable = enable;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		
		// The listener sees raw touches only while fullyOpen is set.
		if (listener != null && fullyOpen) {
			listener.onTouch(ev);
		}
		
		// With fullyOpen set, a multi-finger touch is consumed and reported as (true, true)
		// without scrolling; every other touch reports (pullEnable, false).
		boolean pass = fullyOpen && ev.getPointerCount() > 1;
		if (pass) {
			if (listener != null) {
				listener.onPullStateChanged(true, true);
			}
			
			return true;
		} else {
			if (listener != null) {
				listener.onPullStateChanged(pullEnable, false);
			}
			
			// Pull mode swallows the event, so the content does not scroll.
			if (pullEnable) {
				return true;
			} else {
				
				switch (action) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					int y = getScrollY();
					
					if (status == PCenterStatus.OPEN) {
						// The snap threshold is one sixth of the screen. With screenHeight 1920
						// the limit is 320, so from OPEN a release at scrollY 400 closes and one
						// at 200 reopens.
						if (y > screenHeight / 6) {
							close();
						} else {
							open();
						}
					} else {
						// From CLOSE the distance moved up is screenHeight - y. With 1920, a
						// release at y 1500 (420 moved) opens, and one at 1700 (220 moved) closes
						// again.
						if ((screenHeight - y) > screenHeight / 6) {
							open();
						} else {
							close();
						}					
					}
					
					return true;
				}
				
				return super.onTouchEvent(ev);
			}
		}
	}
	
	public  void open() {
		
		smoothScrollTo(0, 0);
		
		// Status and callback change at once, while the smooth scroll is still running.
		status = PCenterStatus.OPEN;
		if (listener != null) {
			listener.onStatusChanged(status);
		}
		 
		 
	}
	

	public void close() {
				
		smoothScrollTo(0, screenHeight);
		
		status = PCenterStatus.CLOSE;
		if (listener != null) {
			listener.onStatusChanged(status);
		}
		
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// The offset as a fraction of the screen height. With 1920, t 960 gives 0.5, which moves
		// the first panel down 960, moves the second to -960 and sets alpha to 0.5.
		float progress = t * 1.0f / screenHeight;

		// At the closed end both translations return to 0 instead of the formula values.
		if (t == screenHeight) {
			com.nineoldandroids.view.ViewHelper.setTranslationY(firstPanel, 0);
			com.nineoldandroids.view.ViewHelper.setTranslationY(secondPanel, 0);
		} else {
			com.nineoldandroids.view.ViewHelper.setTranslationY(firstPanel, screenHeight * progress);
			com.nineoldandroids.view.ViewHelper.setTranslationY(secondPanel, screenHeight * progress
					- screenHeight);
		}

		float alpha = 1 - progress;
		com.nineoldandroids.view.ViewHelper.setAlpha(firstPanel, alpha);
		// This holds only at alpha 0, that is, scrollY equal to screenHeight, the CLOSE end.
		fullyOpen = alpha == 0;
		
		if (listener != null) {
			listener.onScrolled(alpha);
		}
	}

	public void scrollSmoothlyBy(int destX, int destY, int duration) {
		startScrollAnimation(destX - getScrollX(), destY - getScrollY(),
				duration);
	}

	public void startScrollAnimation(int stepX, int stepY, int duration) {
		
		// Runs on this class's own Scroller, separate from ScrollView's smoothScrollTo;
		// computeScroll advances it.
		scroller.startScroll(getScrollX(), getScrollY(), stepX, stepY, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame while this animation lasts, jump to its position and schedule another frame;
		// super.computeScroll still drives ScrollView's own scrolling.
		if (scroller.computeScrollOffset()) {

			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();

		}

		super.computeScroll();
	}

	@Override
	public void fling(int velocityY) {
		// Quarter velocity: a fling of 4000 px/s behaves like one of 1000.
		super.fling(velocityY / 4);
	}
	
	public void applyPullMode(PullMode pullMode) {
		pullEnable = pullMode != PullMode.NORMAL;
	}
	
	public void setFilterEnable(boolean enable) {
		filterCounter = 0;
		filterEnable = enable;
		setSlideEnable(filterEnable);
		
		if (listener != null) {
			listener.onFilterChanged(enable);
		}
	}
	
	public boolean getFilterEnble() {
		return filterEnable;
	}
	
	public PCenterStatus getPCenterStatus() {
		return status;
	}
	
	/**
	 * Reads the full display height by reflection on getRealMetrics and returns 0 if the lookup or
	 * the call throws.
	 */
	private int getRealHeight(Context context) {
		int screenHeight = 0;
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics(); 		
		try { 		
			@SuppressWarnings("rawtypes") 		
			Class c = Class.forName("android.view.Display"); 		
			@SuppressWarnings("unchecked") 		
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class); 		
			method.invoke(display, dm); 		
			screenHeight = dm.heightPixels; 		
			} 		
		catch(Exception e) 		
			{ 		
				e.printStackTrace(); 		
			} 		
		return screenHeight; 
	}
	
	private int getStatusBarHeight(Context context){
		 
	    // Stays -1 when the reflective lookup of the status bar dimension fails.
	    int statusBarHeight = -1;
	 
	     
	    try {
	        Class<?> c = Class.forName("com.android.internal.R$dimen");
	        Object obj = c.newInstance();
	        Field field = c.getField("status_bar_height");
	        int x = Integer.parseInt(field.get(obj).toString());
	        statusBarHeight = context.getResources().
	                getDimensionPixelSize(x);
	    } catch (Exception e1) {
	        e1.printStackTrace();
	    }
	    return statusBarHeight;
	}
}
