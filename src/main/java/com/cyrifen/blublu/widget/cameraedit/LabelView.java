/*
 * Implements a draggable, editable text label for a RelativeLayout parent, showing its text in a
 * TextView that is swapped for an EditText while editing. Touch drags move it by changing its
 * layout margins through placeAt, which keeps it inside the image area and writes scaled offsets
 * into its EditItem. A short tap starts editing, and commitText hides the keyboard, copies the
 * trimmed text back and notifies the empty listener when the result is blank. attachTo sizes the
 * image area from the parent, with the screen as fallback, adds the label and opens editing at
 * once, while toBitmap renders the current text as a bitmap.
 */
package com.cyrifen.blublu.widget.cameraedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.BooleanListener;
import com.cyrifen.blublu.base.listener.EmptyClickListener;
import com.cyrifen.blublu.ui.main.camera.model.EditItem;
import com.cyrifen.blublu.ui.main.camera.util.ScaleUtil;
import com.orhanobut.logger.Logger;

public class LabelView extends LinearLayout {

    private TextView textView;
    private EditText editText;
    private RelativeLayout selector;

    /**
     * Holds the label data copied in by bindTagInfo plus the offsets placeAt writes; getTagInfo
     * returns this same instance.
     */
    private EditItem tagInfo = new EditItem();

    private float downRawX;
    private float downRawY;
    private long touchStartTime;
    private EmptyClickListener emptyListener;
    private float parentWidth = 0f;
    private float parentHeight = 0f;
    private Context context;
    /**
     * 0 is idle, 1 is a touch in progress and 2 is editing; a down is accepted only in state 0, so
     * touches while editing are ignored until commitText resets it.
     */
    int state = 0;
    float lastRawX = 0;
    float lastRawY = 0;
    /**
     * -1 until the first placeAt; negative values left after clamping make placeAt centre the
     * label instead of using a margin.
     */
    private int left = -1;
    private int top = -1;
    /**
     * 0 means unset, and the getters then fall back to the screen size.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private boolean alwaysShow = false;

    public LabelView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_label, this);
        textView = (TextView) findViewById(R.id.label_text);
        editText = (EditText) findViewById(R.id.label_edit);
        selector = (RelativeLayout) findViewById(R.id.label_selector);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_label, this);
        textView = (TextView) findViewById(R.id.label_text);
        editText = (EditText) findViewById(R.id.label_edit);
    }

    public EditItem getTagInfo() {
        return tagInfo;
    }

    /**
     * Copies only the text, start time and layer; the count is used as a background resource id
     * for both the text and the edit field.
     */
    public void bindTagInfo(EditItem labelInfo) {
        this.tagInfo.setText(labelInfo.getText());
        this.tagInfo.setStartTime(labelInfo.getStartTime());
        this.tagInfo.setLayer(labelInfo.getLayer());
        textView.setText(labelInfo.getText());
        textView.setBackgroundResource(labelInfo.getCount());
        editText.setBackgroundResource(labelInfo.getCount());
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setEmptyListener(EmptyClickListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public Bitmap toBitmap(int height) {
        float oldSize = textView.getTextSize();
        // setTextSize(float) takes sp, while getTextSize returns px, which is why the old size is
        // restored with COMPLEX_UNIT_PX.
        textView.setTextSize(40);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.getPaint().setFakeBoldText(true);
        textView.setShadowLayer(15, 3, 3, context.getResources().getColor(R.color.textColor));
        textView.setDrawingCacheEnabled(true);
        // Width may grow up to the height argument; height is unconstrained, so the bitmap fits
        // the text.
        textView.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.buildDrawingCache();
        // The bitmap is the view's drawing cache, built after an explicit measure and layout at
        // the enlarged size.
        Bitmap bitmap = textView.getDrawingCache();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
        return bitmap;
    }

    public String getShowText() {
        return textView.getText().toString();
    }

    /**
     * Every focus change goes to focusListener; when focus leaves with non-blank text, l is
     * called, so l must be non-null then.
     */
    public void setFocusListener(EmptyClickListener l, BooleanListener focusListener) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onResult(hasFocus);
                }
                if (!hasFocus && !StringUtils.isBlank(editText.getText().toString())) {
                    l.onClick();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false lets touches on a disabled label fall through to the views below.
        if (!isEnabled()) return false;

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (state == 0) {
                    state = 1;
                    touchStartTime = System.currentTimeMillis();
                    lastRawX = e.getRawX();
                    lastRawY = e.getRawY();
                    downRawX = e.getRawX();
                    downRawY = e.getRawY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (state == 1) {
                    // Whole pixels move the label; the fraction left over carries into the next move.
                    left += (int) (e.getRawX() - lastRawX);
                    top += (int) (e.getRawY() - lastRawY);
                    placeAt(left, top);
                    lastRawX += (int) (e.getRawX() - lastRawX);
                    lastRawY += (int) (e.getRawY() - lastRawY);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (state != 1) break;
                state = 0;
                // Tap test against the down point: moving 10 px within 300 ms starts editing,
                // while moving 25 px or holding for 600 ms does not.
                if (Math.abs(lastRawX - downRawX) < 20
                        && Math.abs(lastRawY - downRawY) < 20
                        && System.currentTimeMillis() - touchStartTime <= 500) {
                    startEditing();
                }
                touchStartTime = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (state == 1) {
                    state = 0;
                }
                touchStartTime = 0;
                break;
        }
        return true;
    }

    public void startEditing() {
        // State 2 makes onTouchEvent ignore new downs, so the label cannot be dragged while
        // editing.
        state = 2;
        //显示editText，隐藏textView
        textView.setVisibility(View.GONE);
        editText.setVisibility(VISIBLE);
        editText.requestFocus();
        //弹出输入法
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        // Pressing Done on the keyboard commits; bindTagInfo set the IME action to Done.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitText();
                    return true;
                }
                return false;
            }
        });
    }

    public String commitText() {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }

        // Trimmed, so text made only of spaces counts as blank below.
        String text = editText.getText().toString().trim();
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        editText.clearFocus();
        editText.setVisibility(View.GONE);
        // Blank text is reported to the empty listener, when one is set, after the label has
        // returned to display mode.
        if(StringUtils.isBlank(text)&&emptyListener!=null){
            emptyListener.onClick();
        }
        state = 0;
        return text;
    }

    public void attachTo(ViewGroup parent, int x, int y) {
        Logger.d("parent width==" + parent.getWidth() + ", height=" + parent.getHeight());
        // A tap in the right half disables the tag: with a parent 1080 wide, x = 600 is past 540,
        // so unless alwaysShow is set the label is not added, yet startEditing still runs.
        if (x > parent.getWidth() / 2) {
            tagInfo.setEnabled(false);
        }
        parentWidth = parent.getWidth();
        // A parent that has not been laid out reports 0, so the screen width is used instead; the
        // height works the same way.
        if (parentWidth <= 0) {
            parentWidth = (float) ScreenUtils.getScreenWidth(context);
        }
        setImageWidth((int) parentWidth);

        parentHeight = parent.getHeight();
        if (parentHeight <= 0) {
            parentHeight = (float) ScreenUtils.getScreenHeight(context);
        }
        setImageHeight((int) parentHeight);

        if (alwaysShow) {
            textView.setVisibility(View.GONE);
            placeAt(x, y);
            parent.addView(this);
        } else {
            if (tagInfo.isEnabled()) {
                textView.setVisibility(View.VISIBLE);
                placeAt(x, y);
                parent.addView(this);
            } else {
                Logger.d("LabelView right");
            }
        }
        //不管left right , direction 直接编辑这个可见View
        startEditing();
    }

    /**
     * Clamps the label so its right and bottom edges stay inside the image area, then turns the
     * position into RelativeLayout margins.
     */
    private void placeAt(int left, int top) {
        this.left = left;
        this.top = top;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example: image width 1080, label width 300, left 900 gives 1080 - 900 - 300 = -120, so
        // left becomes 780. Before the label is laid out getWidth() is 0, and only the top-left
        // point is kept inside.
        if (getImageWidth() - this.left - getWidth() < 0) {
            this.left = getImageWidth() - getWidth();
        }
        if (getImageHeight() - this.top - getHeight() < 0) {
            this.top = getImageHeight() - getHeight();
        }
        Logger.d("imagewidth=="+getImageWidth()+"left==="+this.left +"imageheight=="+getImageHeight()+"top==="+this.top+", hsdhfhasdf==="+getHeight());
        // A negative coordinate after clamping means the label is larger than the image area on
        // that axis, so it is centred there instead of offset.
        if (this.left < 0 && this.top < 0) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (this.left < 0) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMargins(0, this.top, 0, 0);
        } else if (this.top < 0) {
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMargins(this.left, 0, 0, 0);
        } else {
            lp.setMargins(this.left, this.top, 0, 0);
        }
        // Offsets are stored through ScaleUtil with the parent's width and height recorded in
        // attachTo.
        tagInfo.setOffsetX(ScaleUtil.scaleToWidth(this.left, parentWidth, context));
        tagInfo.setOffsetY(ScaleUtil.scaleToWidth(this.top, parentHeight, context));
        setLayoutParams(lp);
    }

    private void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    private void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    private int getImageWidth() {
        return imageWidth <= 0 ? ScreenUtils.getScreenWidth(context) : imageWidth;
    }

    private int getImageHeight() {
        return imageHeight <= 0 ? ScreenUtils.getScreenHeight(context) : imageHeight;
    }

    /**
     * Negative inputs are raised to 0 first, so centring here happens only when the label is
     * larger than the image area.
     */
    public void setPosition(int left, int top) {
        if(left<0){
            left=0;
        }
        if(top<0){
            top=0;
        }
        placeAt(left, top);
    }
}
