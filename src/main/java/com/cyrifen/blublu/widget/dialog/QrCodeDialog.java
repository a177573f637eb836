/*
 * Builds and shows a dialog holding a user's QR code image and display name. The QR side length is
 * fixed once per instance from the screen size, and each showQrCode call inflates a fresh view and
 * dialog, so calls share no views.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.util.QrCodeHelper;

/**
 * Shows a user's QR code (their profile link, with their avatar in the middle) and their name in
 * a dialog. A tap on the dialog closes it.
 */
public class QrCodeDialog {

    private Context context;
    /**
     * Two thirds of the shorter screen side in pixels, e.g. a 1080 × 1920 screen gives 1080 * 2 /
     * 3 = 720; multiplying before dividing loses less to integer division.
     */
    private int qrSize;

    public QrCodeDialog(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        qrSize = Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
    }

    public void showQrCode(FriendDetailsBean user) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_qr_code, null);
        ImageView qrImage = (ImageView) view.findViewById(R.id.qr_code_dialog_image);
        TextView nameText = (TextView) view.findViewById(R.id.qr_code_dialog_name);
        nameText.setText(user.getDisplayName());
        QrCodeHelper.loadQrCode(context, -1, user.getAvatar(), user.getQRCode(), qrSize, qrImage);

        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Together with the outside-touch setting above, a tap anywhere, inside the content or
        // outside it, closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
