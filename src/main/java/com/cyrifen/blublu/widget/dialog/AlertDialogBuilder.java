/*
 * Builds a Dialog from dialog_alert_builder with every part hidden. The setters only write texts,
 * listeners and show flags; show runs updateLayout, which turns the flags into visible views and
 * picks button backgrounds, and then shows the dialog. A custom view becomes visible as soon as it
 * is set, while the title, message and buttons wait for show. With no button set, show adds a
 * single confirm button that just dismisses.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.blublu.R;

/**
 * The app's alert dialog: a title, a message or a custom view, and one or two buttons. Each
 * button runs its listener (which may be null) and then dismisses the dialog. init() is optional;
 * every setter works on a fresh builder.
 */
public class AlertDialogBuilder {

    private Context context;
    private Dialog dialog;
    /**
     * Used only for its width, which sizes the card.
     */
    private Display display;

    /**
     * Read only by updateLayout at show time; none is ever cleared, so an item shown once stays
     * shown.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    private ViewGroup rootView;

    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView messageText;
    private FrameLayout customLayout;
    private TextView positiveBtn;
    private TextView negativeBtn;
    private ImageView divider;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Every setter relies on the views this call creates.
        init();
    }

    /**
     * Builds the dialog around dialog_alert_builder with everything hidden; later calls return the
     * same dialog.
     */
    public AlertDialogBuilder init() {
        // The constructor has already run init, so an explicit init() call here returns at once.
        if (dialog != null) {
            return this;
        }
        // Inflated without a parent, so the card's size is set in code below.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_alert_builder, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.lLayout_bg);
        titleText = (TextView) rootView.findViewById(R.id.txt_title);
        titleText.setVisibility(View.GONE);
        messageText = (TextView) rootView.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);
        customLayout = (FrameLayout) rootView.findViewById(R.id.dialog_custom_layout);
        customLayout.setVisibility(View.GONE);
        negativeBtn = (TextView) rootView.findViewById(R.id.btn_neg);
        negativeBtn.setVisibility(View.GONE);
        positiveBtn = (TextView) rootView.findViewById(R.id.btn_pos);
        positiveBtn.setVisibility(View.GONE);
        divider = (ImageView) rootView.findViewById(R.id.img_line);
        divider.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The card is then sized to 85% of the display width, e.g. 1080 px gives 918 px, with its
        // height wrapping the content.
        dialog.setContentView(rootView);

        // 调整dialog背景大小
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        showTitle = true;
        titleText.setText(title);
        return this;
    }

    public AlertDialogBuilder setMsg(String msg) {
        showMsg = true;
        messageText.setText(msg);
        return this;
    }

    /**
     * Shows view in place of the title and message.
     */
    public AlertDialogBuilder setCustomView(View view) {
        // Old views are removed first so a second call replaces the custom view instead of
        // stacking it.
        customLayout.removeAllViews();
        customLayout.addView(view);
        customLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        positiveBtn.setText(text);
        // The caller's listener runs first, then the dialog closes whatever it did.
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        negativeBtn.setText(text);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Only turns views on and picks backgrounds; runs on each show.
     */
    private void updateLayout() {
        if (showTitle) {
            titleText.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            messageText.setVisibility(View.VISIBLE);
        }
        // 确定按钮或者取消按钮
        if (!showPosBtn && !showNegBtn) {
            // No button set: a single confirm button that only dismisses.
            positiveBtn.setText(context.getString(R.string.confirm));
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Two buttons share the row with left and right backgrounds and the divider between them.
        if (showPosBtn && showNegBtn) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setBackgroundResource(R.drawable.alertdialog_left_selector);
            divider.setVisibility(View.VISIBLE);
        }
        // A lone button gets the single-button background, as the default confirm does.
        if (showPosBtn && !showNegBtn) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (!showPosBtn && showNegBtn) {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // The layout must follow the setters, which is why it runs here and not in them.
        updateLayout();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
