package com.cyrifen.blublu.widget.cameraedit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyrifen.blublu.ui.main.camera.model.EditItem;

/**
 * Text bubble sticker: an editable text on a bubble background. It is dragged like the other
 * overlays; a tap opens the keyboard to type into it and finishEditing closes it again.
 */
public class TextEditView extends EditOverlay {

    private final EditText editText;
    private boolean editing = false;

    public TextEditView(Context context) {
        super(context);
        editText = new EditText(context);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.WHITE);
        editText.setGravity(Gravity.CENTER);
        editText.setFocusableInTouchMode(false);
        addView(editText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The item's text is the hint shown before anything is typed, its count the bubble drawable.
     */
    public void bindTagInfo(EditItem info) {
        editText.setHint(info.getText());
        setBackground(info.getCount());
    }

    public void setBackground(int resourceId) {
        editText.setBackgroundResource(resourceId);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While typing the text field takes the touches; otherwise they move the bubble.
        return !editing;
    }

    @Override
    protected void onTap() {
        editing = true;
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void finishEditing() {
        if (!editing) {
            return;
        }
        editing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        editText.setFocusableInTouchMode(false);
    }
}
