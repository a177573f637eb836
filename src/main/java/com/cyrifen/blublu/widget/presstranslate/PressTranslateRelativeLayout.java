/*
 * RelativeLayout whose content shifts by the configured offset while pressed: dispatchSetPressed
 * swaps between the padding recorded at inflation and that padding moved right by X and down by Y,
 * so the view's size and background stay fixed. Unlike the button, enabling or disabling does not
 * touch the padding.
 */
package com.cyrifen.blublu.widget.presstranslate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyrifen.blublu.R;

/**
 * 当RelativeLayout的背景不是点击的背景时，处理点击时布局的位置偏移
 */
public class PressTranslateRelativeLayout extends RelativeLayout {

    private int pressOffsetX = 0;

    private int pressOffsetY = 0;

    private int paddingLeft = 0;

    private int paddingTop = 0;

    private int paddingRight = 0;

    private int paddingBottom = 0;


    public PressTranslateRelativeLayout(Context context) {
        super(context);
    }

    public PressTranslateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressTranslateButton);
        // Attribute indices 0 and 1 of the shared PressTranslateButton styleable; X defaults to 0
        // and Y to the presstranslatebutton_y dimension in pixels.
        pressOffsetX = a.getDimensionPixelSize(0,0);
        pressOffsetY = a.getDimensionPixelSize(1,getResources().getDimensionPixelSize(R.dimen.presstranslatebutton_y));
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        a.recycle();
    }

    public PressTranslateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (isEnabled()) {
            if (pressed) {
                // Example: a Y offset of 4 on padding of 8 at top and bottom gives top 12 and
                // bottom 4.
                setPadding(paddingLeft+pressOffsetX, paddingTop+pressOffsetY, paddingRight-pressOffsetX, paddingBottom-pressOffsetY);
            }else {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }
}
