/*
 * LinearLayout that moves its children right and down by a press offset while pressed, by adding
 * the offset to left and top padding and taking it from right and bottom. The offsets come from
 * the PressTranslateButton attributes, with Y defaulting to the presstranslatebutton_y dimension,
 * and only the two-argument constructor reads them and records the padding.
 */
package com.cyrifen.blublu.widget.presstranslate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyrifen.blublu.R;

/**
 * 当LinearLayout的背景不是点击的背景时，处理点击时布局的位置偏移
 */
public class PressTranslateLayout extends LinearLayout {

    private int pressOffsetX = 0;

    private int pressOffsetY = 0;

    /**
     * Padding as inflated from XML; a release restores exactly these values, so padding set later
     * by code is lost on the next press.
     */
    private int paddingLeft = 0;

    private int paddingTop = 0;

    private int paddingRight = 0;

    private int paddingBottom = 0;


    public PressTranslateLayout(Context context) {
        super(context);
    }

    public PressTranslateLayout(Context context, AttributeSet attrs) {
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

    public PressTranslateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // While disabled, press changes leave the padding untouched.
        if (isEnabled()) {
            if (pressed) {
                setPadding(paddingLeft+pressOffsetX, paddingTop+pressOffsetY, paddingRight-pressOffsetX, paddingBottom-pressOffsetY);
            }else {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }
}
