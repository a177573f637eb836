/*
 * Builds a compound input field: a RelativeLayout that inflates a title, an EditText, an underline
 * and a clear icon, then configures them in initView from styled attributes or field defaults.
 * Every edit goes through one TextWatcher that checks, in a fixed order, the label-name rule, the
 * regex filter, the display-width limit, invalid characters and Chinese text. The first rule that
 * fails removes the character before the cursor and may notify its listener. Only text that passes
 * every enabled rule reaches the change listener and updates the clear icon. The limit setters
 * only flip flags that the watcher reads, so they take effect on the next edit.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;

public class CleanEditText extends RelativeLayout {
    EditText editText;

    private String title;
    private float titleSize;
    /**
     * Holds a color resource id, not a color. initView treats R.color.transparent as "not set", so
     * a title or input color given as exactly that resource is never applied.
     */
    private int titleColor = R.color.greyish;

    private int inputColor = R.color.dark_blue_grey;
    private String hint;
    private String text;
    private boolean boldText = false;
    private float textSize;
    private boolean passwordMode;
    private boolean phoneCodeVisible = false;
    @DrawableRes
    private int unfocusedBackground = R.drawable.et_bg_unfocuse;
    @DrawableRes
    private int focusedBackground = R.drawable.et_bg_focused;

    @DrawableRes
    private int cleanIcon = R.drawable.icon_x_out;
    private boolean cleanEnabled = true;
    OnCleanClickListener cleanClickListener;

    /**
     * -1 turns the regex filter off. Any other value indexes the R.array.filter string array, and
     * that entry becomes filterPattern.
     */
    private int filterIndex = -1;
    /**
     * A regex that the whole text must match while filterIndex is not -1. It is resolved in
     * initView and again in setFilterIndex.
     */
    private String filterPattern;
    // 长度限制
    private boolean lengthLimited = false;
    // 表情限制
    private boolean emojiLimited = false;
    private boolean chineseLimited = false;
    private boolean labelNameLimited = false;
    /**
     * Compared with StringUtils.getDisplayWidth of the text rather than its char count. A value of
     * 0 or less disables the width check even when lengthLimited is true.
     */
    private int maxLength;

    private TextView titleView;
    private ImageView cleanImageView;
    private View underlineView;
    private OnInputChangeListener inputChangeListener;
    private OnLengthLimitListener lengthLimitListener;
    private OnEmojiInputListener emojiInputListener;
    private OnChineseInputListener chineseInputListener;

    public interface OnCleanClickListener {
        void onCleanClick();
    }

    public interface OnLengthLimitListener {
        void onLengthLimit();
    }

    public interface OnEmojiInputListener {
        void onEmojiInput();
    }

    public interface OnInputChangeListener {
        void onInputChanged(Editable editable);
    }

    public interface OnChineseInputListener {
        void onChineseInput();
    }


    /**
     * Keeps the field defaults. Because title is null here, the title view is not shown.
     */
    public CleanEditText(Context context) {
        super(context);
        initView(context);

    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the CleanEditText styleable, so indices 0 to 14 must
        // follow its declared order. The size defaults 12 and 16 also serve as sentinels: initView
        // overrides the layout's sizes only when the value read differs from them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CleanEditText);
        title = a.getString(0);
        titleColor = a.getResourceId(1, R.color.transparent);
        titleSize = a.getDimension(2, 12);
        inputColor = a.getResourceId(3, R.color.transparent);
        hint = a.getString(4);
        text = a.getString(5);
        boldText = a.getBoolean(6, false);
        textSize = a.getDimension(7, 16);
        passwordMode = a.getBoolean(8, false);
        phoneCodeVisible = a.getBoolean(9, false);
        unfocusedBackground = a.getResourceId(10, R.drawable.et_bg_unfocuse);
        focusedBackground = a.getResourceId(11, R.drawable.et_bg_focused);
        cleanIcon = a.getResourceId(12, R.drawable.icon_x_out);
        cleanEnabled = a.getBoolean(13, true);
        filterIndex = a.getInt(14, -1);
        // All needed values are already copied into fields, so the array can be recycled before
        // initView uses them.
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.clean_edittext, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        underlineView = (View) findViewById(R.id.view_line);
        editText = (EditText) findViewById(R.id.et_input);
        cleanImageView = (ImageView) findViewById(R.id.img_clean);
        if (!StringUtils.isEmpty(title)) {
            System.out.println("!!! title--" + title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            if (titleColor != R.color.transparent) {
                titleView.setTextColor(getResources().getColor(titleColor));
            }
            // A dimension read from attributes is already in pixels, which is why COMPLEX_UNIT_PX
            // is used. A value of exactly 12 keeps the layout's own size.
            if (titleSize != 12) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
        }
        if (inputColor != R.color.transparent) {
            editText.setTextColor(getResources().getColor(inputColor));
        }
        editText.setHint(hint);
        editText.setText(text);
        if (boldText) {
            editText.getPaint().setFakeBoldText(true);
        }
        if (textSize != 16) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // When passwordMode is false, the input type from the layout stays untouched.
        if (passwordMode) {
            updateInputType();
        }

        if (phoneCodeVisible) {
            findViewById(R.id.tv_phonecode).setVisibility(View.VISIBLE);
            findViewById(R.id.line_phonecode).setVisibility(View.VISIBLE);
        }

        if (unfocusedBackground != 0) {
            underlineView.setBackgroundResource(unfocusedBackground);
        }

        // If cleanEnabled is false here, the icon gets no image and no click handler. A later
        // setCleanEnable(true) only lets the watcher and the focus listener toggle its visibility.
        if (cleanEnabled) {
            cleanImageView.setImageResource(cleanIcon);
            cleanImageView.setOnClickListener(v -> {
                // Clearing the text fires the watcher, which hides the icon before the click
                // listener is told.
                editText.setText("");
                if (cleanClickListener != null)
                    cleanClickListener.onCleanClick();
            });
        }

        // Same resolution as in setFilterIndex. An out-of-range index is only logged.
        if (filterIndex != -1) {
            String[] filters = getContext().getResources().getStringArray(R.array.filter);
            if (filterIndex < filters.length) {
                filterPattern = filters[filterIndex];
            } else {
                Logger.d((Object) "CleanEditText input filter (digits) load err!");
            }
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editString = editable.toString();
                // Rules are tried in this order and at most one fires per change. For example,
                // with both the length and emoji limits on, an over-wide string is trimmed and
                // only the length listener is told. Deleting inside afterTextChanged calls this
                // watcher again with the shorter text. A failing paste therefore keeps losing the
                // character before the cursor until the text passes or the cursor reaches 0.
                if (labelNameLimited && !isLabelNameValid(editable)) {
                    deleteLastCharacter(editable);
                } else if (filterIndex != -1 && editable.length() > 0 && !editString.matches(filterPattern)) {
                    deleteLastCharacter(editable);
                } else if (lengthLimited && maxLength > 0 && StringUtils.getDisplayWidth(editString) > maxLength) {
                    if (lengthLimitListener != null)
                        lengthLimitListener.onLengthLimit();
                    deleteLastCharacter(editable);
                } else if (emojiLimited && StringUtils.containsInvalidChar(editString)) {
                    if (emojiInputListener != null)
                        emojiInputListener.onEmojiInput();
                    deleteLastCharacter(editable);
                } else if (chineseLimited && StringUtils.containsChinese(editString)) {
                    if (chineseInputListener != null)
                        chineseInputListener.onChineseInput();
                    deleteLastCharacter(editable);
                } else {
                    if (inputChangeListener != null)
                        inputChangeListener.onInputChanged(editable);
                    if (cleanEnabled) {
                        boolean empty = StringUtils.isEmpty(editString);
                        cleanImageView.setVisibility(empty ? GONE : VISIBLE);
                    }
                }
            }

            // Removes the character before the cursor, not the last one in the string, so text
            // inserted mid-string is what gets removed. With the cursor at 0 nothing is deleted,
            // and the text is left as it is.
            private void deleteLastCharacter(Editable editable) {
                int currentPosition = editText.getSelectionStart();
                if (currentPosition > 0) {
                    editable.delete(currentPosition - 1, currentPosition);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline switches drawables on focus. The icon shows only while focused
                // with text present, so an unfocused field never shows it.
                underlineView.setBackgroundResource(hasFocus ? focusedBackground : unfocusedBackground);
                if (cleanEnabled) {
                    if (hasFocus && !StringUtils.isEmpty(editText.getText()))
                        cleanImageView.setVisibility(View.VISIBLE);
                    else
                        cleanImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Tests each char on its own against entry 3 of R.array.filter, which is reloaded on every
     * call. Chars that take three bytes in UTF-8 skip both checks. Any other char that fails the
     * regex fails the whole text, as does one that trim removes (U+0020 or below). Empty text
     * passes because the loop never runs.
     */
    public boolean isLabelNameValid(Editable editable) {
        int length = editable.length();
        String str = editable.toString();
        String pattern = getContext().getResources().getStringArray(R.array.filter)[3];
        for (int i = 0; i < length; i++) {
            String temp = str.substring(i, i + 1);
            // Every Java platform must support UTF-8, so this catch is not reached in practice.
            try {
                //	UTF-8 下占三字节的字符不做正则校验
                if (temp.getBytes("utf-8").length == 3) {
                    continue;
                }
            } catch (UnsupportedEncodingException e) {
            }
            if (!temp.matches(pattern)) {
                return false;
            }
            if (temp.trim().equals("")) {
                return false;
            }
        }
        return true;
    }

    public boolean isLengthLimited() {
        return lengthLimited;
    }

    /**
     * Sets the flag and the width bound but leaves lengthLimitListener unchanged. Turning the
     * limit off keeps the old maxLength.
     */
    public void setLengthLimit(boolean limit, int maxLength) {
        this.lengthLimited = limit;
        this.maxLength = maxLength;
    }

    public boolean isEmojiLimited() {
        return emojiLimited;
    }

    public void setEmojiLimit(boolean emojiLimited) {
        this.emojiLimited = emojiLimited;
    }

    public boolean isChineseLimited() {
        return chineseLimited;
    }

    public void setChineseLimit(boolean chineseLimited) {
        this.chineseLimited = chineseLimited;
    }

    public boolean isLabelNameLimited() {
        return labelNameLimited;
    }

    public void setLabelNameLimit(boolean labelNameLimited) {
        this.labelNameLimited = labelNameLimited;
    }

    /**
     * Only controls whether the watcher and the focus listener toggle the icon. The image and
     * click handler are attached in initView, and only if cleanEnabled was true then.
     */
    public void setCleanEnable(boolean enable) {
        this.cleanEnabled = enable;
    }

    public void setCleanClickListener(OnCleanClickListener cleanClickListener) {
        this.cleanClickListener = cleanClickListener;
    }

    /**
     * Makes the field non-focusable, so it gets no focus or typing, and sends clicks to the given
     * listener instead.
     */
    public void setDisableAndClick(OnClickListener onClick) {
        editText.setFocusable(false);
        editText.setOnClickListener(onClick);
    }

    public CleanEditText setTextResource(int textResource) {
        return setText(getContext().getString(textResource));
    }

    /**
     * Returns "" whenever StringUtils.isEmpty judges the content empty, otherwise the raw text.
     * getTrueText makes the same choice with the platform TextUtils.isEmpty.
     */
    public String getText() {
        return StringUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString();
    }

    /**
     * Fires the watcher just like typed input, so the enabled rules also run on text set here.
     * Returns this so calls can be chained.
     */
    public CleanEditText setText(String text) {
        editText.setText(text);
        return this;
    }

    public String getTrueText() {
        return TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
        updateInputType();
    }

    /**
     * Resolves the pattern at once. An out-of-range index is only logged, and filterPattern keeps
     * its earlier value.
     */
    public void setFilterIndex(int filter) {
        filterIndex = filter;
        if (filterIndex != -1) {
            String[] filters = getContext().getResources().getStringArray(R.array.filter);
            if (filterIndex < filters.length) {
                filterPattern = filters[filterIndex];
            } else {
                Logger.d((Object) "CleanEditText input filter (digits) load err!");
            }
        }
    }

    /**
     * With password mode on, the text class is combined with the password variation and masked by
     * PasswordMaskTransformation. With it off, the visible-password variation is used and the
     * transformation is cleared. The cursor is then moved to the end of the current text.
     */
    private void updateInputType() {
        int inputType = passwordMode ? InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT :
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        editText.setInputType(inputType);
        editText.setTransformationMethod(passwordMode ? new PasswordMaskTransformation() : null);
        Editable text = editText.getText();
        Selection.setSelection(text, text.length());
    }

    public void setInputChangeListener(OnInputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    /**
     * Always enables the limit, unlike the boolean overload, and replaces the listener.
     */
    public void setLengthLimit(int maxLength, OnLengthLimitListener lengthLimitListener) {
        lengthLimited = true;
        this.maxLength = maxLength;
        this.lengthLimitListener = lengthLimitListener;
    }

    /**
     * Enables the emoji rule as a side effect, even when the listener is null.
     */
    public void setInputEmojiListener(OnEmojiInputListener inputEmojiListener) {
        emojiLimited = true;
        this.emojiInputListener = inputEmojiListener;
    }

    /**
     * Enables the Chinese rule as a side effect, even when the listener is null.
     */
    public void setInputChineseListener(OnChineseInputListener inputChineseListener) {
        chineseLimited = true;
        this.chineseInputListener = inputChineseListener;
    }

}
