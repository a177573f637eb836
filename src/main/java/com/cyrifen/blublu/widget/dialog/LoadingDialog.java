/*
 * Shows a fixed loading layout and marks itself non-cancelable in onCreate, so the back key cannot
 * close it and the caller must dismiss it.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cyrifen.blublu.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
