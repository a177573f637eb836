package com.cyrifen.blublu.core;

import android.content.Context;
import android.widget.ImageView;

import com.cyrifen.blublu.util.QrCodeHelper;

/**
 * Shows a QR code of content, with the avatar at url (or the default head) in its middle.
 */
public final class QrCodeImageLoader {

    private QrCodeImageLoader() {
    }

    public static void load(Context context, int qrColor, String url, String content, int qrSize, ImageView view) {
        QrCodeHelper.loadQrCode(context, qrColor, url, content, qrSize, view);
    }

    /**
     * onStarted runs once the load has been started; the image of an avatar arrives later.
     */
    public static void load(Context context, int qrColor, String url, String content, int qrSize, ImageView view,
                            Runnable onStarted) {
        load(context, qrColor, url, content, qrSize, view);
        onStarted.run();
    }
}
