/*
 * Infers soft-keyboard visibility from this LinearLayout's own height changes. When the width
 * stays the same and the height shrinks or grows by more than a quarter of the screen height, it
 * records the keyboard as shown or hidden and calls OnSizeChangedListener with the old and new
 * heights. The screen size is read once in the two-argument constructor. onMeasure keeps the last
 * measure specs so that onSizeChanged can measure again after notifying.
 */
package com.cyrifen.blublu.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

public class InputMethodLinearLayout extends LinearLayout {
    protected OnSizeChangedListener sizeChangedListener;
    private boolean keyboardVisible = false; //键盘显示状态默认false
    private int screenWidth;  //屏幕宽度
    private int screenHeight; //屏幕高度
    private int measuredWidthSpec; // widthMeasureSpec
    private int measuredHeightSpec; // heightMeasureSpec

    public InputMethodLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputMethodLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Casts the context to Activity, so inflating with any other context throws
        // ClassCastException. The three-argument constructor skips this step.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measuredWidthSpec = widthMeasureSpec;
        this.measuredHeightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("onSizeChangedblublu","w:"+w+"h:"+h+"oldw:"+oldw+"oldh:"+oldh);
        if(sizeChangedListener!=null) { //已设置键盘状态改变监听器
            // Needs a previous nonzero size and an unchanged width, so the first layout and width
            // changes are ignored. Example: a screenHeight of 1920 gives a threshold of 480 in
            // integer math. A drop from 1800 to 1100 (700) marks the keyboard as shown, while a
            // 300 px change returns without notifying.
            if (w == oldw && oldw != 0 && oldh != 0) {
                if(h<oldh&&Math.abs(h-oldh)>screenHeight*1/4 ) {
                    keyboardVisible = true;//键盘显示
                } else if(h>oldh&&Math.abs(h-oldh)>screenHeight*1/4 ) {
                    keyboardVisible = false; //键盘隐藏
                } else {
                    return;
                }
                sizeChangedListener.onLayoutChanged(keyboardVisible, oldh, h);
                // Measures again with the specs saved in onMeasure, offset by any difference
                // between the reported size and the view's current width and height.
                measure(measuredWidthSpec - w + getWidth(), measuredHeightSpec - h + getHeight());
            }
        }
    }

    public void setOnSizeChangedListenner(OnSizeChangedListener l) {
        sizeChangedListener = l;
    }

    public interface OnSizeChangedListener {
        /**
         * 键盘状态改变回调
         * @param keyboardVisible  true 键盘显示   false 键盘隐藏
         * @param oldHeight        布局旧高度
         * @param height           布局现高度
         */
        void onLayoutChanged(boolean keyboardVisible, int oldHeight, int height);
    }
}
