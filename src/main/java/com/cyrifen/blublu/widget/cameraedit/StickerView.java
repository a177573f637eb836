/*
 * A movable, pinch-scalable and rotatable image overlay that is placed on a parent layout during
 * camera editing. The constructor inflates a layout holding one ImageView and reads the screen
 * size. setResource supplies the bitmap, setTouchBounds supplies the bounds and callback, and
 * attachAt or attachScaled then sizes the image, positions the view through translation and adds
 * it to the parent. onTouchEvent runs a small state machine in touchMode: one finger moves the
 * view through setPosition, and a second finger switches to scaling and rotating it, with the
 * callback notified at each stage.
 */
package com.cyrifen.blublu.widget.cameraedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.EmptyClickListener;
import com.cyrifen.blublu.entity.MainResourceBean;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragment;

@SuppressLint("NewApi")
public class StickerView extends LinearLayout {

	private ImageView imageView;
	/** 原始状态的手指间距「相对屏幕」*/
	private float initialSpan;
	/** 原始状态的旋转角「相对屏幕」*/
	private float initialAngle;
	/** 最后的旋转角度（相对组件本身方向）*/
	private float rotation;

	private float downRawX;
	private float downRawY;
	private long downTime;
	
	private EmptyClickListener emptyClickListener;
	private EmptyClickListener clickListener;
	private VideoEditFragment.VideoEditFragmentListener callback;
	
	float lastRawX = 0;
	float lastRawY = 0;

	PointF pivotPoint = new PointF();
	/** 手指中点坐标 */
	PointF midPoint = new PointF();
	/**
	 * 0 means no gesture, 1 a single-finger drag and 2 a two-finger scale and rotate; down and up
	 * events set it, and ACTION_MOVE reads it.
	 */
	private int touchMode;

	private Bitmap bitmap;
	private RectF touchBounds;
	private float scale = 1;
	
	private boolean selected = false;
	private boolean locked = false;
	
	private int offsetX = -1;//标签偏移
	private int offsetY = -1;
	
	int screenWidth;//手机屏幕宽度
	int screenHeight;//手机屏幕高度
	
	public StickerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_labeltext, this);
		midPoint = new PointF();
		initialSpan = 1f;
		initialAngle = 0f;
		touchMode = 0;
		
		// The context must be an Activity, because the display metrics are read through its window
		// manager; attachScaled uses these pixel sizes for sizing and placement.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;    // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;  // 屏幕高度（像素）
		
		imageView = (ImageView) findViewById(R.id.img);
	}

	public void setResource(int resourceId){
		bitmap = createBitmapFromResource(getContext(),resourceId);
		imageView.setImageBitmap(bitmap);
	}
	public void setResource(Bitmap bitmap){
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}
	private Bitmap createBitmapFromResource(Context context,int resourceId){
		Bitmap bmp;
		// From API 21 the drawable is drawn into an ARGB_8888 bitmap at its intrinsic size, which
		// works for any Drawable type and not only encoded images; older versions decode the
		// resource directly.
		if (android.os.Build.VERSION.SDK_INT >= 21){
			Drawable image = context.getDrawable(resourceId);
			bmp = Bitmap.createBitmap(image.getIntrinsicWidth(), image.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			image.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			image.draw(canvas);
		}else{
			bmp = BitmapFactory.decodeResource(context.getResources(),resourceId);
		}
		return bmp;
	}

	/**
	 * Must be called before touch events arrive, because onTouchEvent uses both values without
	 * null checks; the bounds are tested against raw screen coordinates.
	 */
	public void setTouchBounds(RectF touchBounds,VideoEditFragment.VideoEditFragmentListener callback) {
		this.touchBounds = touchBounds;
		this.callback = callback;
	}

	public void setEmptyClick(EmptyClickListener emptyClickListener) {
		this.emptyClickListener = emptyClickListener;
	}

	public void setClickListener(EmptyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void lock() {
		locked = true;
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onTouchEvent(MotionEvent event) {
		// A locked sticker declines every event; a disabled one reports an empty click and also
		// declines.
		if (locked)
			return false;
		if (!isEnabled()) {
			if (emptyClickListener != null)
				emptyClickListener.onEmptyClick();
			return false;
		}
		switch (event.getAction() & event.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			
			touchMode = 1;
			
			//点击标签第一只手势的记录时间和坐标
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			downTime = System.currentTimeMillis();
			
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			
			callback.onLabelEdit();
			callback.onLabelDeleted();
			break;
		case MotionEvent.ACTION_UP:
			touchMode = 0;
			callback.onViewRemoved(this);
			locked = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The second finger records the starting spacing and angle, and later moves are
			// measured against them.
			touchMode = 2;
			initialSpan = getFingerSpacing(event);
			initialAngle = getRotationAngle(event);
			calcMidPoint(midPoint, event);//放大缩小时记录手指的中点坐标
			callback.onLabelDeleted();
			callback.onViewRemoved(this);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 2) {
				// Rotation adds the change in finger angle to the view's current rotation, wrapped
				// with %360. Scale multiplies the current scaleX by the ratio of the current
				// spacing to the initial spacing, so fingers 200 px apart at the start and 300 px
				// now, at scale 1, give 1.5.
				rotation = (getRotationAngle(event) - initialAngle + getRotation())%360;
				scale = getFingerSpacing(event) / initialSpan * getScaleX();
				System.out.println("!!! scale="+scale+", rotation="+rotation);
				setScaleX(scale);
				setScaleY(scale);
				setRotation(rotation);
			} else if (touchMode == 1) {
				float deltaX = event.getRawX() - lastRawX;
				float deltaY = event.getRawY() - lastRawY;
				// Only the integer part of each delta is applied, and that same integer is added
				// to lastRaw, so fractions carry over: a 2.7 px move shifts the view 2 px and
				// leaves 0.7 px to count on the next event.
				offsetX += (int) deltaX;
				offsetY += (int) deltaY;
				setPosition(offsetX, offsetY);
				lastRawX += (int) deltaX;
				lastRawY += (int) deltaY;
				// The finger's raw position, not the view's, decides which callback fires on each
				// move.
				if (touchBounds.contains(event.getRawX(),event.getRawY())) {
					callback.onPaintEdit();
				}else{
					callback.onLabelDeleted();
				}

			}

			break;

		}
		return true;
	}

	/** 取得手指间距「相对屏幕」 */
	private float getFingerSpacing(MotionEvent event) {
		// Euclidean distance between the first two pointers, so offsets of (3, 4) give 5.
		float x = getPointerX(event, 0) - getPointerX(event, 1);
		float y = getPointerY(event, 0) - getPointerY(event, 1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 取得手指中点坐标「相对屏幕」 */
	private void calcMidPoint(PointF midPoint, MotionEvent event) {
		float x = getPointerX(event, 0) + getPointerX(event, 1);
		float y = getPointerY(event, 0) + getPointerY(event, 1);
		midPoint.set(x / 2, y / 2);
	}

	/** 取得旋转角度「相对屏幕」 */
	private float getRotationAngle(MotionEvent event) {
		// atan2 gives degrees in -180..180 for the vector from pointer 1 to pointer 0, so pointer
		// 0 at (100, 100) and pointer 1 at (0, 0) give 45.
		double x = getPointerX(event, 0) - getPointerX(event, 1);
		double y = getPointerY(event, 0) - getPointerY(event, 1);
		return (float) Math.toDegrees(Math.atan2(y, x));
	}

	protected static float getPointerX(MotionEvent event, int index) {
		// Adds the gap between the event's local and raw x to the pointer's local x; an index
		// beyond the pointer count yields 0.
		float delta = event.getX() - event.getRawX();
		return index < event.getPointerCount() ? delta + event.getX(index) : 0;
	}

	protected static float getPointerY(MotionEvent event, int index) {
		float delta = event.getY() - event.getRawY();
		return index < event.getPointerCount() ? delta + event.getY(index) : 0;
	}


	/**
	 * Centers the view on the given point by subtracting half the bitmap size, so center (500,
	 * 800) with a 200x100 bitmap puts the top-left at (400, 750). setResource must run first.
	 */
	public void attachAt(ViewGroup parent, int centerX, int centerY) {
        setPosition(centerX - bitmap.getWidth() / 2, centerY
                - bitmap.getHeight() / 2);
        parent.addView(this);

        // If the ImageView's params are not LinearLayout params, the cast throws and the
        // RelativeLayout variant is tried instead.
        try {
        	LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			lp.width = bitmap.getWidth();
			lp.height = bitmap.getHeight();
			imageView.setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
			try {
	        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				lp.width = bitmap.getWidth();
				lp.height = bitmap.getHeight();
				imageView.setLayoutParams(lp);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Sizes the image to y percent of the screen width (Size_X) or height (Size_Y) and keeps the
	 * aspect ratio using integer math; a y of 0 or any other val keeps the bitmap size. A
	 * 1080-wide screen, y = 50 and a 200x100 bitmap give 540x270.
	 */
	public void attachScaled(ViewGroup parent, int y, String val, String hor, String ver){
		int oldWidth = bitmap.getWidth();
		int oldHeight = bitmap.getHeight();
		int newWidth = oldWidth;
		int newHeight = oldHeight;

		try {
			LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			lp.width = bitmap.getWidth();
			lp.height = bitmap.getHeight();

			if (y != 0) {
				if (val.equals(MainResourceBean.Size_X)){
					newWidth = lp.width = screenWidth * y / 100;
					newHeight = lp.height = bitmap.getHeight() * screenWidth * y / (bitmap.getWidth() * 100);
				}
				else if (val.equals(MainResourceBean.Size_Y)){
					newHeight = lp.height = screenHeight * y / 100;
					newWidth = lp.width = bitmap.getWidth() * screenHeight * y / (bitmap.getHeight() * 100);
				}
			}
			imageView.setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
			// This fallback keeps the bitmap's own size, so percentage sizing applies only with
			// LinearLayout params.
			try {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				newWidth = lp.width = bitmap.getWidth();
				newHeight = lp.height = bitmap.getHeight();
				imageView.setLayoutParams(lp);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
        
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / oldWidth, ((float) newHeight) / oldHeight);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0,  bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // By default the new size is centered on screen, so 540x270 on 1080x1920 gives (270, 825).
        // hor and ver may then pin the view to an edge, and any other value keeps it centered.
        offsetX = screenWidth / 2 - newWidth / 2;
        offsetY = screenHeight / 2 - newHeight / 2;

        if (hor.equals(MainResourceBean.Left)) {
        	offsetX = 0;
        }
        else if (hor.equals(MainResourceBean.Right)) {
        	offsetX = screenWidth - newWidth;
		}
        if (ver.equals(MainResourceBean.Top)) {
        	offsetY = 0;
        }
        else if (ver.equals(MainResourceBean.Bottom)) {
        	offsetY = screenHeight - newHeight;
		}
        
        setPosition(offsetX, offsetY);
        parent.addView(this);
	}
	
	/**
	 * The only place where translation is applied; it also stores the offsets that drag moves add
	 * to.
	 */
	private void setPosition(int x, int y) {
		offsetX = x;
		offsetY = y;
		setTranslationX(offsetX);
		setTranslationY(offsetY);
	}
}
