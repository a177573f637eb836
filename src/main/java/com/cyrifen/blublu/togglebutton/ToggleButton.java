/*
 * A switch drawn on a canvas. It reads on and off drawable ids and a font size from styled
 * attributes, sizes itself so its width is 2.3 times its height, and paints a knob drawable that
 * slides horizontally between offset 0 and slideRange. A tap that ends inside the view starts a
 * ValueAnimator, which moves knobOffset and redraws on every frame. The listener is told the
 * target state when the animation starts, but state itself flips only when it ends. setToggleState
 * jumps straight to a position with no animation and no listener call.
 */
package com.cyrifen.blublu.togglebutton;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrifen.blublu.R;

public class ToggleButton extends View {

    /**
     * Height in pixels, before padding, used when the parent does not fix the height exactly.
     */
    private final int defaultSize = 150;

    private Rect bounds;
    /**
     * Left edge of the knob in pixels, from 0 when off to slideRange when on; the animator and
     * setToggleState write it, and onDraw reads it.
     */
    private int knobOffset;
    private int knobWidth;
    private int slideRange;
    private ToggleState state = ToggleState.OFF;

    private String offText = "OFF";
    private String onText = "ON";
    private int fontSize = 30;

    private int onDrawable;
    private int offDrawable;

    private OnToggleListener toggleListener;

    /**
     * True while an animation runs; taps are ignored then, and onDraw shows the off drawable
     * whatever the state.
     */
    private boolean animating = false;
    private int duration = 300;

    private Paint textPaint = new Paint();

    public enum ToggleState{ON,OFF};

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs,
                R.styleable.ToggleButton, defStyleAttr, 0);
        // A missing drawable attribute leaves its id at 0, and a missing font size keeps the field
        // default of 30 pixels.
        onDrawable = ta.getResourceId(R.styleable.ToggleButton_toggleOn, 0);
        offDrawable = ta.getResourceId(R.styleable.ToggleButton_toggleOff, 0);
        fontSize = ta.getDimensionPixelOffset(R.styleable.ToggleButton_toggleFontSize, fontSize);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the width is derived from the measured height
        int height  = measureSize(heightMeasureSpec);
        // Example: a measured height of 100 gives a width of 230, a knobWidth of 120 and a
        // slideRange of 110.
        int width = (int) (height * 2.3);

        knobWidth = (int) (height * 1.2);

        slideRange = width - knobWidth;

        setMeasuredDimension(width, height);
        // setToggleState may run before any measure, while slideRange is still 0, so an ON state
        // is pinned to the right end again here.
        if(state == ToggleState.ON) {
            knobOffset = slideRange;
        }

        // bounds covers the whole measured area and is the rectangle onTouchEvent tests taps
        // against.
        bounds = new Rect();
        bounds.set(0, 0, width, height);
    }

    private int measureSize(int toggleMeasureSpec) {
        int mode = MeasureSpec.getMode(toggleMeasureSpec);
        int measure = MeasureSpec.getSize(toggleMeasureSpec);

        int result = measure;

        // EXACTLY keeps the given size. Otherwise the result is 150 plus vertical padding, capped
        // by the given size under AT_MOST. Example: with 10 and 10 padding, AT_MOST 120 gives
        // min(170, 120) = 120, while UNSPECIFIED gives 170.
        if(mode != MeasureSpec.EXACTLY) {
            result = defaultSize + getPaddingTop() + getPaddingBottom();

            if(mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, measure);
            }

        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Rect textBounds = new Rect();

        textPaint.setTextSize(fontSize);
        textPaint.setFakeBoldText(true);
        textPaint.getTextBounds(offText, 0, offText.length(), textBounds);
        // The off label is centred in the track area to the right of the resting knob. Example:
        // width 230, slideRange 110 and text width 40 give x = 230 - (55 - 20) - 40 = 155,
        // centring the text on 175. The baseline sits at mid-height plus half the text height.
        int xpos = ((getWidth() - (slideRange/2 - textBounds.width()/2)) - textBounds.width());
        int ypos = ((getHeight() / 2)) + textBounds.height() / 2;
        canvas.drawText(offText, xpos, ypos, textPaint);

        textPaint.setAntiAlias(true);

        Rect rect = new Rect();
        rect.set(knobOffset, 0, knobWidth + knobOffset, getHeight());

        // The on drawable and label appear only once state is ON and no animation is running;
        // during any animation the off drawable is drawn at the moving offset.
        if(state == ToggleState.ON && !animating) {

            drawDrawable(canvas, onDrawable, rect);

            Rect rec2 = new Rect();
            textPaint.getTextBounds(onText, 0, onText.length(), rec2);

            // The on label is centred on the knob's resting position at the right end.
            float x = getWidth() - (knobWidth/2) - rec2.width() / 2;
            int y = (getHeight() / 2) + rec2.height() / 2;

            canvas.drawText("ON", x, y, textPaint);
        }
        else {
            drawDrawable(canvas, offDrawable, rect);
        }
    }

    public void setDuration(int ms) {
        duration = ms;
    }


    public void setToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    public boolean getToggleState() {
        return state != ToggleState.OFF;
    }

    /**
     * The state and knob position change at once with no listener call; a value set before
     * measuring is corrected for ON in onMeasure.
     */
    public void setToggleState(boolean state) {
        this.state = state ? ToggleState.ON : ToggleState.OFF;
        knobOffset = state ? slideRange : 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the view receiving the ACTION_UP that follows
        // ACTION_DOWN; only an UP inside bounds while idle toggles.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                boolean pressedIn = bounds.contains((int) event.getX(), (int)event.getY());
                if(animating || !pressedIn) {
                    break;
                }
                animateToggle();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true;
    }


    private void animateToggle() {
        ValueAnimator anim;
        // The animation runs from the current end to the other one, using slideRange as it is at
        // the moment it starts.
        if(state == ToggleState.ON) {
            anim = ValueAnimator.ofInt(slideRange, 0);
        }
        else {
            anim = ValueAnimator.ofInt(0, slideRange);
        }

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                knobOffset = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Setting animating at start blocks further taps. The listener gets the target
                // state, which is the opposite of the still-unchanged state.
                animating = true;
                if (toggleListener == null) {
                    return;
                }
                if (state == ToggleState.OFF) {
                    toggleListener.onToggle(true);
                } else {
                    toggleListener.onToggle(false);
                }
            }



            @Override
            public void onAnimationRepeat(Animator animation) {

            }


            @Override
            public void onAnimationEnd(Animator animation) {
                // state flips only here, which is what lets onDraw switch to the on drawable once
                // the knob has arrived.
                state = state == ToggleState.OFF ? ToggleState.ON : ToggleState.OFF;
                animating = false;
            }

            @Override
        public void onAnimationCancel(Animator animation) {

            }



        });

        // The duration comes from setDuration and defaults to 300 ms.
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Loads the drawable by resource id on every call and draws it stretched to fill rect.
     */
    public void drawDrawable(Canvas canvas, int id, Rect rect) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        drawable.draw(canvas);
    }

}
