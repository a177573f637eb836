package com.cyrifen.blublu.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrifen.blublu.R;

/**
 * A dialog drawn inside the screen's own layout: a dimmed overlay with a card (title, message, one
 * or two buttons) added on top of the view group given to attachTo, or of the activity's content
 * view when none is given. A button runs its listener (which may be null) and then removes the
 * overlay; when cancelable, a tap on the dimmed area removes it too.
 */
public class DialogBuilder {

    private Context context;
    private ViewGroup rootLayout;
    private View overlay;
    private TextView titleText;
    private TextView messageText;
    private TextView positiveBtn;
    private TextView negativeBtn;
    private View divider;
    private boolean cancelable = false;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Inflates the dialog with everything but the card hidden. Callers name this step builder(),
     * create() or init(); later calls return the same dialog.
     */
    public DialogBuilder builder() {
        if (overlay != null) {
            return this;
        }
        overlay = LayoutInflater.from(context).inflate(R.layout.dialog_builder, null);
        titleText = (TextView) overlay.findViewById(R.id.txt_title);
        titleText.setVisibility(View.GONE);
        messageText = (TextView) overlay.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);
        positiveBtn = (TextView) overlay.findViewById(R.id.btn_pos);
        positiveBtn.setVisibility(View.GONE);
        negativeBtn = (TextView) overlay.findViewById(R.id.btn_neg);
        negativeBtn.setVisibility(View.GONE);
        divider = overlay.findViewById(R.id.img_line);
        divider.setVisibility(View.GONE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        // taps on the card itself do not reach the overlay
        overlay.findViewById(R.id.lLayout_bg).setClickable(true);
        return this;
    }

    public DialogBuilder create() {
        return builder();
    }

    public DialogBuilder init() {
        return builder();
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder();
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        builder();
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        builder();
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        builder();
        setupButton(positiveBtn, text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        builder();
        setupButton(negativeBtn, text, listener);
        return this;
    }

    private void setupButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        if (positiveBtn.getVisibility() == View.VISIBLE && negativeBtn.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view group the dialog is drawn in; callers also name this setRootView or setRootLayout.
     */
    public DialogBuilder attachTo(ViewGroup rootLayout) {
        builder();
        this.rootLayout = rootLayout;
        return this;
    }

    public DialogBuilder setRootView(ViewGroup rootLayout) {
        return attachTo(rootLayout);
    }

    public DialogBuilder setRootLayout(ViewGroup rootLayout) {
        return attachTo(rootLayout);
    }

    public void show() {
        builder();
        if (rootLayout == null) {
            rootLayout = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        if (overlay.getParent() == null) {
            rootLayout.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void dismiss() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
