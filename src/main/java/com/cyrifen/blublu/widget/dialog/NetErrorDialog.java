/*
 * Shows a fixed network-error layout. Its OK button runs an optional action and then cancels the
 * dialog. The views are looked up in onCreate, so they exist only after the first show.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.EmptyClickListener;

public class NetErrorDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private TextView okBtn;

    /**
     * Checked for null at click time; while it is null, pressing OK only cancels the dialog.
     */
    private EmptyClickListener listener;

    public NetErrorDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_err);
        titleText = (TextView) findViewById(R.id.txt_title);
        messageText = (TextView) findViewById(R.id.txt_msg);
        okBtn = (TextView) findViewById(R.id.btn_ok);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction();
                }
                // cancel, unlike dismiss, also notifies any cancel listener registered on the
                // dialog before it closes.
                cancel();
            }
        });
    }

}
