/*
 * Builds a rounded button whose background and text colors come from ShapeButton XML attributes.
 * Each constructor reads the attributes, fills each color left at 0 with a default, and builds one
 * GradientDrawable per state into a StateListDrawable used as the background. It then sets a
 * ColorStateList for the text. Zero means "not set" throughout, so a color attribute that resolves
 * to 0 is replaced, and any corner radius of 0 or less falls back to the measured height.
 */
package com.cyrifen.blublu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.view.View;

import com.telviza.widget.stickylistheaders.DensityUtils;
import com.cyrifen.blublu.R;

/**
 * 圆角矩形样式的按钮控件
 * 
 * 背景和文字颜色按状态(按下、选中、获得焦点、不可用)由xml属性生成
 *
 */


public class ShapeButton extends AppCompatButton {
	
	private int strokeWidth;
	private int strokeColor;
	private int pressedColor;
	private int disabledColor;
	private int checkedColor;
	private int normalColor;
	private ColorStateList textColors;
	/**
	 * Stored before initFromAttrs runs, because the default color and stroke lookups read it.
	 */
	private Context context = null;
	private boolean dashed;
	private float dashGap;
	private float dashWidth;
	private float radiusTopLeft;
	private float radiusTopRight;
	private float radiusBottomLeft;
	private float radiusBottomRight;

	private int checkedTextColor = 0;

	private int accentColor = 0;

	private int checkedFocusedColor = 0;

	private int focusedTextColor = 0;

	private int enabledTextColor = 0;

	private int textColor = 0;

	private StateListDrawable stateDrawable;

	private boolean measuredOnce = false;	// 判断onMeasure()是否已经回调
	/**
	 * The first onMeasure pass happens inside createDrawable's measure call during construction,
	 * with UNSPECIFIED specs of size 0, so this records 0.
	 */
	private int measuredHeight = 0;			// 第一次onMeasure()时的高度
	
	public ShapeButton(Context context) {
		super(context);
		this.context  = context;
		initFromAttrs(context, null);
		// initDrawables runs again here and replaces stateDrawable; the background keeps the
		// instance set inside initFromAttrs.
		initDrawables();
	}

	public ShapeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context  = context;
		initFromAttrs(context, attrs);
		initDrawables();
	}

	public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context  = context;
		initFromAttrs(context, attrs);
		initDrawables();
	}
	
	private void initFromAttrs(Context context, AttributeSet attrs) {
		readAttributes(context, attrs);
		initDrawables();
		// Order matters: attributes first, then defaults and drawables, then text colors, which
		// read the defaulted fields.
		if(stateDrawable != null)
			setBackgroundCompat(stateDrawable);
		initTextColors(textColor, checkedTextColor, accentColor, checkedFocusedColor, focusedTextColor);
	}

	private void initDrawables() {

		// Each default fills a zero, and each else branch copies a given color into its partner.
		// Setting only normalColor to X gives accent X, text white, pressed white, checked white,
		// disabled X and stroke X.
		if (this.normalColor == 0) {
			this.normalColor = ContextCompat.getColor(context, R.color.dodger_blue);
		} else if(this.accentColor == 0){
			this.accentColor = this.normalColor;
		}
		
		if (this.textColor == 0){
			this.textColor = ContextCompat.getColor(context, R.color.white);
		}else if(this.pressedColor == 0){
			this.pressedColor = this.textColor;
		}
		
		// Both are overwritten with the text color here, so their XML values never reach
		// initTextColors.
		enabledTextColor = textColor;
		checkedFocusedColor = textColor;

		if (this.checkedColor == 0) {
			this.checkedColor = ContextCompat.getColor(context, R.color.white);
		}

		// accentColor is still 0 here only if normalColor was 0 on entry.
		if (this.accentColor == 0) {
			this.accentColor = ContextCompat.getColor(context, R.color.dodger_blue);
		}

		if (this.pressedColor == 0) {
			this.pressedColor = ContextCompat.getColor(context, R.color.white);
		}
		
		Log.d("colorDisabled","126colorDisabled:" + this.disabledColor);
		Log.d("colorDisabled","当前对象:" + this);
		if(this.disabledColor == 0){
			Log.d("colorDisabled","129colorDisabled:" + this.disabledColor);
			this.disabledColor = this.normalColor;
		}

		if (this.strokeColor == 0) {
			this.strokeColor = this.accentColor;
		}

		GradientDrawable dr1 = createDrawable(this.normalColor, this.strokeColor);
		GradientDrawable dr2 = createDrawable(this.disabledColor, this.strokeColor);
		GradientDrawable dr3 = createDrawable(this.pressedColor, this.strokeColor);
		GradientDrawable dr4 = createDrawable(this.pressedColor, this.strokeColor);
		GradientDrawable dr5 = createDrawable(this.checkedColor, this.strokeColor);
		
		stateDrawable = new StateListDrawable();
    	// StateListDrawable picks the first matching entry, so pressed beats checked and checked
    	// beats focused. A disabled button that is focused still shows the focused drawable, and
    	// WILD_CARD catches the rest with the normal color.
    	stateDrawable.addState(new int[]{android.R.attr.state_pressed},dr3);
    	stateDrawable.addState(new int[]{android.R.attr.state_checked},dr5);
    	stateDrawable.addState(new int[]{android.R.attr.state_focused},dr4);
    	stateDrawable.addState(new int[]{-android.R.attr.state_enabled},dr2);
    	stateDrawable.addState(StateSet.WILD_CARD, dr1);
	}

	private GradientDrawable createDrawable(int backgroundColor, int strokeColor) {
		int height = 0;
		try {
			// Measures with unspecified size, so the height is the text's natural height; if
			// measuring throws, it stays 0.
			measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			height = getMeasuredHeight();
		} catch (Exception e) {

		}
		
		// Radii are written back into the fields, so the first drawable's fallback is reused by
		// later ones; a height of 0 leaves square corners.
		if (this.radiusTopLeft <= 0) {
			this.radiusTopLeft = height;
		}
		if (this.radiusTopRight <= 0) {
			this.radiusTopRight = height;
		}
		if (this.radiusBottomRight <= 0) {
			this.radiusBottomRight = height;
		}
		if (this.radiusBottomLeft <= 0) {
			this.radiusBottomLeft = height;
		}
		if (this.strokeWidth == 0) {
			this.strokeWidth = DensityUtils.dp2px(context, 2f);
		}

		GradientDrawable dr = new GradientDrawable();
		dr.setColor(backgroundColor);
		// GradientDrawable takes x and y radius pairs clockwise from top-left, hence each radius
		// appears twice.
		dr.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft,
				radiusTopRight, radiusTopRight, radiusBottomRight,
				radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
		if (this.dashed) {
			dr.setStroke(this.strokeWidth, strokeColor, this.dashWidth,
					this.dashGap);
		} else {
			dr.setStroke(this.strokeWidth, strokeColor);
		}
		return dr;
	}
	
	private void initTextColors(int normal, int checkedTextColor, int pressed,
			int checkedFocusedColor, int focused) {

		// Any nonzero field builds the list; otherwise textColors stays null and the text keeps
		// its current color.
		if (this.checkedTextColor != 0 || this.checkedFocusedColor != 0
				|| this.textColor != 0 || this.accentColor != 0
				|| this.focusedTextColor != 0 || this.enabledTextColor != 0) {

			// Colors pair by position with the states below, and the first matching state wins.
			// From the constructor, normal is textColor, pressed is accentColor and focused is
			// focusedTextColor, which also becomes the disabled color when nonzero.
			int[] colors = new int[] { focused != 0 ? focused : normal,
					checkedTextColor, checkedFocusedColor,
					pressed, pressed, checkedFocusedColor,
					checkedFocusedColor, checkedTextColor, normal, normal };

			int[][] states = new int[][] {
					new int[] { -android.R.attr.state_enabled },
					new int[] { android.R.attr.state_checked,
							android.R.attr.state_window_focused },
					new int[] { -android.R.attr.state_checked,
							-android.R.attr.state_window_focused },
					new int[] { android.R.attr.state_checked,
							android.R.attr.state_pressed },
					new int[] { -android.R.attr.state_checked,
							android.R.attr.state_pressed },
					new int[] { android.R.attr.state_checked,
							android.R.attr.state_focused },
					new int[] { -android.R.attr.state_checked,
							android.R.attr.state_focused },
					new int[] { android.R.attr.state_checked },
					new int[] { -android.R.attr.state_checked },
					new int[] {} };

			textColors = new ColorStateList(states, colors);
		}

		if (textColors != null)
			setTextColor(textColors);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = obtainAttributes(context, attrs, R.styleable.ShapeButton);
		if(a != null){
			try {
				int n = a.getIndexCount();
				for (int i = 0; i < n; i++) {
					// getIndex returns the attribute's position in R.styleable.ShapeButton, so
					// each case number is that position; reordering the declared attributes
					// changes which field a case fills.
					int attr = a.getIndex(i);
					switch (attr) {
						case 0:
							// The shared radius sets all four corners; a per-corner attribute read
							// after it overrides its own corner.
							this.radiusBottomLeft = this.radiusBottomRight = this.radiusTopRight = this.radiusTopLeft = a.getDimension(0, 20);
							break;
						case 1:
							this.radiusTopLeft = a.getDimension(1, 20);
							break;
						case 2:
							this.radiusTopRight = a.getDimension(2, 20);
							break;
						case 3:
							this.radiusBottomRight = a.getDimension(3, 20);
							break;
						case 4:
							this.radiusBottomLeft = a.getDimension(4, 20);
							break;
						case 5:
							this.strokeWidth = (int) a.getDimension(5, 0);
							break;
						case 6:
							this.strokeColor = a.getColor(6, 0x0);
							break;
						case 7:
							this.pressedColor = a.getColor(7, 0x0);
							break;
						case 8:
							this.checkedColor = a.getColor(8, 0x0);
							break;
						case 9:
							this.normalColor = a.getColor(9, 0x0);
							break;
						case 10:
							this.disabledColor = a.getColor(10, 0x0);
							Log.d("ShapeBdisabledColor","colorDisabled:" + this.disabledColor);
							break;
						case 11:
							this.dashed = a.getBoolean(11, false);
							break;
						case 12:
							this.dashWidth = a.getDimension(12, 0);
							break;
						case 13:
							this.dashGap = a.getDimension(13, 0);
							break;
						case 14:
							this.checkedTextColor = a.getColor(14, 0);
							break;
						case 15:
							this.accentColor = a.getColor(15, 0);
							break;
						case 16:
							this.checkedFocusedColor = a.getColor(16, 0);
							break;
						case 17:
							this.focusedTextColor = a.getColor(17, 0);
							break;
						case 18:
							this.enabledTextColor = a.getColor(18, 0);
							break;
						case 19:
							this.textColor = a.getColor(19, 0x00000000);
							break;
						default:
							break;
					}
				}
			} finally {
				if (a != null) {
					// The TypedArray is recycled even if a getter throws.
					a.recycle();
				}
			}
		}
	}

	protected TypedArray obtainAttributes(Context context,
			AttributeSet attributeSet, int[] styleableId) {
		return context.obtainStyledAttributes(attributeSet, styleableId, 0, 0);
	}
	

    @SuppressLint("NewApi")
    public void setBackgroundCompat(Drawable drawable) {
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
        	this.setBackgroundDrawable(drawable);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	int height = MeasureSpec.getSize(heightMeasureSpec);
    	
    	if(!measuredOnce){	// 第一次执行
    		measuredOnce = !measuredOnce;
    		measuredHeight = height;
    	}
    	
    	setMeasuredDimension(width,height);
    	// super.onMeasure runs last and sets the measured size again, so the superclass result is
    	// the one that counts.
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
    }
}
