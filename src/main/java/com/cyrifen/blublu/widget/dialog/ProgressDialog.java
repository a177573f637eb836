/*
 * Wraps a Dialog that shows a hint text inside a box 85% as wide as the display. Everything is
 * built in the constructor, so the show, dismiss and state methods can be called right away.
 * Touches outside the box do not close it, but the back key still does until setNotCancelable is
 * called.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.blublu.R;

public class ProgressDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    private ViewGroup rootView;

    private LinearLayout contentLayout;

    private TextView hintText;

    private ImageView hintImage;

    public ProgressDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.lLayout_bg);
        hintText = (TextView) rootView.findViewById(R.id.dialog_progress_hint);
        hintImage = (ImageView) rootView.findViewById(R.id.img_hint);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        // 调整dialog背景大小
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Replaces the hint on each call, so one instance can be reused for different hints.
     */
    public void showWithHint(String hint) {
        hintText.setText(hint);
        this.dialog.show();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    /**
     * One-way: no method here turns cancelability back on.
     */
    public void setNotCancelable() {
        dialog.setCancelable(false);
    }

    public void dismiss() {
        dialog.dismiss();
    }


}
