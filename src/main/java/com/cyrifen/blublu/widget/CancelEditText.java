/*
 * An EditText that shows a clear icon at its end edge while it holds text, and empties itself when
 * touched near the right edge. A TextWatcher adds the icon when text is non-empty and removes it
 * when empty. onTouchEvent checks for the icon only while one is present. A CancelListener hears
 * non-empty text changes and clears. The icon comes from styleable attribute index 0, or
 * edit_cancel by default.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cyrifen.blublu.R;

public class CancelEditText extends AppCompatEditText {
    /**
     * Extra pixels added left of the icon's width to widen the tap zone; static, so shared by all
     * instances.
     */
    private static int clearButtonMargin = 50;

    /**
     * Non-null exactly while the icon is shown; onTouchEvent uses it to decide whether to check
     * for a clear tap.
     */
    private Drawable clearDrawable;

    @DrawableRes
    private int drawableResId = R.drawable.edit_cancel;
    private CancelListener cancelListener;
    private boolean hasText;


    /**
     * This constructor passes no attributes, so the default clear icon is used.
     */
    public CancelEditText(Context context) {
        super(context, null);
        initAttributes(null, 0);
    }

    public CancelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CancelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Public and called by each constructor. When attributes exist, it reads the icon resource and
     * recycles the TypedArray in finally even if reading throws.
     */
    public void initAttributes(AttributeSet attr, int defStyleAttr) {
        if (attr != null) {
            TypedArray typedArray = getContext().getTheme()
                    .obtainStyledAttributes(attr, R.styleable.CancelEditText, defStyleAttr, 0);
            try {
                drawableResId = typedArray
                        .getResourceId(0, drawableResId);
            } finally {
                typedArray.recycle();
            }
        }
        setTypeface(Typeface.DEFAULT);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text notifies the listener and then shows the icon. Emptying moves the
                // cursor to the end and hides the icon without telling the listener.
                if (s.length() > 0) {
                    if(cancelListener != null)
                        cancelListener.onTextChanged2(  s);
                    updateClearIcon(true);
                }else {
                    moveCursorToEnd();
                    updateClearIcon(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean isRtl() {
        if (Build.VERSION.SDK_INT >= 17) {
            // Configuration.getLayoutDirection exists from API 17, so older devices are reported
            // as left-to-right.
            return this.getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    /**
     * The drawable is fetched again on every non-empty change. Intrinsic bounds give it a real
     * width, which the touch test reads through getBounds. The drawable padding is 100 px.
     */
    private void updateClearIcon(boolean show) {
        if (show) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
            setCompoundDrawablePadding(100);
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            clearDrawable = drawable;
        } else {
            setCompoundDrawables(null, null, null, null);
            clearDrawable = null;
        }
    }

    private void moveCursorToEnd() {
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable == null) {
            return super.onTouchEvent(event);
        }
        // Casts without checking, so the parent must supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        Rect examineRect = clearDrawable.getBounds();
        int touchX = (int) event.getX();

        // Example: width 1080, icon width 48, margin 50, right margin 0 gives a threshold of 982,
        // so x >= 982 clears the text.
        if (touchX >= getWidth() - examineRect.width() - clearButtonMargin
                - layoutParams.rightMargin) {

            // setText(null) triggers onTextChanged with empty text, which hides the icon and
            // clears clearDrawable before onCancel runs.
            setText(null);
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            // The event is turned into a cancel and false is returned, so the superclass never
            // handles this touch as a tap or cursor move.
            event.setAction(MotionEvent.ACTION_CANCEL);
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onTextChanged2(CharSequence text);

        void onCancel();
    }


}
