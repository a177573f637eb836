/*
 * An EditText that reports a Back key release to a registered listener in onKeyPreIme, before the
 * input method sees it. It then returns false, so the key still goes on to its normal handling,
 * such as hiding the soft keyboard.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 自定义EditText，可以监听按下回退键的变化
 */
public class SoftEditText extends AppCompatEditText {

    public SoftEditText(Context context) {
        super(context);
    }

    public SoftEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SoftEditTextBackListener backListener;

    public void setBackListener(SoftEditTextBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of Back triggers the callback, so one press reports once; with no
        // listener set, the event passes through untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.onBack(this);
        }
        return false;
    }

    public interface SoftEditTextBackListener {
        void onBack(TextView textView);
    }

}
