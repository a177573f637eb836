package com.cyrifen.blublu.widget.dialog;

import android.content.Context;
import android.view.View;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.base.listener.EmptyClickListener;

/**
 * A one-button message. The callback, which may be set after showMessage, runs when the button is
 * pressed.
 */
public class MessageDialog {

    private Context context;
    private EmptyClickListener callback;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setCallback(EmptyClickListener callback) {
        this.callback = callback;
    }

    /**
     * A blank title is left out.
     */
    public void showMessage(String title, String message, String buttonText) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context).setCancelable(false).setMsg(message);
        if (!StringUtils.isBlank(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAction();
                }
            }
        }).show();
    }
}
