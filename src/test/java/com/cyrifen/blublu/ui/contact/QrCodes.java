/*
 * Decodes the QR code an image view displays: the bitmap's ARGB pixels are read row by row, turned
 * into luminance, thresholded by HybridBinarizer, and passed to ZXing's QR reader, whose decoded
 * text is returned. The view must hold a BitmapDrawable, and ZXing throws if it finds no code.
 */
package com.cyrifen.blublu.ui.contact;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Reads the QR code an image view shows (needs native graphics), as a scanning phone would. */
public class QrCodes {
    public static String read(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel; the stride of one bitmap width packs the rows with no gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
