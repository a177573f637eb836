/*
 * Builds a full-width dialog with a title, up to three choice buttons and a cancel button, shaped
 * by an integer mode. The constructor reads the screen width; build must come next, since it
 * inflates the layout, creates the Dialog and fills every field that the setters and show use.
 * Each choice listener runs its callback, dismisses the dialog and drops it, so after a choice the
 * same object needs build again before show or any setter. The cancel button cancels rather than
 * dismisses, so a listener set through setOnCancelListener fires for it.
 */
package com.cyrifen.blublu.ui.takephoto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PhotoChooseDialog {
    private Dialog dialog;
    private PressTranslateButton photoButton;
    private PressTranslateButton takePhotoButton;
    private PressTranslateButton takePhotoBgButton;
    private TextView titleView;
    private Context context;
    private int screenWidth;
    /**
     * build also handles values above 2: 3 hides the take-photo button and labels the extra button
     * with camera_dialog_clear, 4 hides both, leaving only the photo and cancel buttons, and any
     * value above 4 hides take-photo and keeps the extra button's layout text.
     */
    private int type=0;//0普通模式，1：底部模式，2:取色模式
    public PhotoChooseDialog(Context context,int type) {
        this.context = context;
        this.type=type;

        // Pixel width of the default display, read once here; build uses it as the content's
        // minimum width.
        WindowManager manage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manage.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public PhotoChooseDialog build() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_photo_choose, null);
        // A minimum width equal to the screen width makes the content span the whole display.
        layout.setMinimumWidth(screenWidth);
        photoButton = (PressTranslateButton) layout.findViewById(R.id.dialog_photo_choose_photo);
        takePhotoButton = (PressTranslateButton) layout.findViewById(R.id.dialog_photo_choose_take_photo);
        titleView = (TextView) layout.findViewById(R.id.dialog_photo_title);
        takePhotoBgButton= (PressTranslateButton) layout.findViewById(R.id.dialog_photo_choose_take_photo_bg);

        TextView cancelButton = (TextView) layout.findViewById(R.id.dialog_photo_choose_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Only mode 1 gets the bottom style, and below it is also the only mode anchored to the
        // bottom edge; every other mode sits at the top.
        dialog = new Dialog(context,type==1?R.style.PhotoChooseDialogStyleBottom:R.style.PhotoChooseDialogStyle);
        // The extra button is made visible for modes above 1, before the checks below may relabel
        // it or hide it again.
        takePhotoBgButton.setVisibility(type>1?View.VISIBLE:View.GONE);
        if(type==2){
            takePhotoBgButton.setText(context.getString(R.string.camera_dialog_color));
        }
        if(type>2){
            takePhotoButton.setText(context.getString(R.string.camera_dialog_color));
            takePhotoButton.setVisibility(View.GONE);
            if(type==3){
                takePhotoBgButton.setText(context.getString(R.string.camera_dialog_clear));
            }
            if(type==4){
                takePhotoBgButton.setVisibility(View.GONE);
            }
        }
        dialog.setContentView(layout);

        Window window = dialog.getWindow();
        window.setGravity((type==1?Gravity.BOTTOM:Gravity.TOP) | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With the gravity set above, offsets of 0 place the window flush against the left edge
        // and the top or bottom edge; dimAmount 0.2 only takes effect because FLAG_DIM_BEHIND is
        // added next.
        lp.x = 0;
        lp.y = 0;
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }


    public PhotoChooseDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public PhotoChooseDialog setPhotoClickListener(final OnChooseListener listener) {
        photoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback runs while the dialog is still showing; the dismissal follows it.
                listener.onChoose();
                dialog.dismiss();
                dialog = null;
            }
        });
        return this;
    }

    public PhotoChooseDialog setTakePhotoBgClickListener(final OnChooseListener listener) {
        takePhotoBgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onChoose();
                dialog.dismiss();
                dialog = null;
            }
        });
        return this;
    }

    public PhotoChooseDialog setTakePhotoClickListener(final OnChooseListener listener) {
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onChoose();
                dialog.dismiss();
                dialog = null;
            }
        });
        return this;
    }

    public PhotoChooseDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PhotoChooseDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public PhotoChooseDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
        return this;
    }

    public void show() {
        dialog.show();
    }


    public interface OnChooseListener {
        public void onChoose();
    }
}
