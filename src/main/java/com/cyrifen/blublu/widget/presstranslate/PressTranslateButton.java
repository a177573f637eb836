/*
 * Text button that shifts its content while pressed or disabled by moving its padding, so the
 * view's bounds and background stay put. The two-argument constructor reads the X and Y offsets
 * and records the starting padding; dispatchSetPressed and setEnabled then switch between that
 * padding and an offset copy of it.
 */
package com.cyrifen.blublu.widget.presstranslate;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyrifen.blublu.R;

public class PressTranslateButton extends AppCompatTextView {

    private int pressOffsetX = 0;

    private int pressOffsetY = 0;

    private int paddingLeft = 0;

    private int paddingTop = 0;

    private int paddingRight = 0;

    private int paddingBottom = 0;


    public PressTranslateButton(Context context) {
        super(context);
    }

    public PressTranslateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressTranslateButton);
        pressOffsetX = a.getDimensionPixelSize(0,0);
        pressOffsetY = a.getDimensionPixelSize(1,getResources().getDimensionPixelSize(R.dimen.presstranslatebutton_y));
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        a.recycle();
    }

    public PressTranslateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (isEnabled()) {
            if (pressed) {
                // Adding the offset to left and top while taking it from right and bottom keeps
                // the content size and only moves it; e.g. padding 10 on each side with Y offset 4
                // gives 10, 14, 10, 6.
                setPadding(paddingLeft+pressOffsetX, paddingTop+pressOffsetY, paddingRight-pressOffsetX, paddingBottom-pressOffsetY);
            }else {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }else {
            // A disabled button keeps the pressed offset, and dispatchSetPressed makes no change
            // while disabled, so presses cannot undo it.
            setPadding(paddingLeft+pressOffsetX, paddingTop+pressOffsetY, paddingRight-pressOffsetX, paddingBottom-pressOffsetY);
        }
    }
}
