/*
 * Draws a QR code for a string with an avatar scaled into its centre and sets the result on an
 * ImageView. loadQrCode chooses the avatar: the bundled default head when no URL is given, or else
 * an image loaded through Glide with the OSS fetcher and AvatarTransformation. If that load fails,
 * it falls back to the default head. createQrCode encodes with ZXing at high error correction,
 * paints dark modules black and light ones in the given colour, and then draws the scaled logo
 * over the middle.
 */
package com.cyrifen.blublu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;

import java.util.Hashtable;

public class QrCodeHelper {
    /**
     * qrSize is used as both width and height. On the Glide path the view is set from a callback,
     * so the image can arrive after this method returns.
     */
    public static void loadQrCode(final Context context, final int qrColor, String url, final String content, final int qrSize, final ImageView view) {
        // 创建二维码
        if (StringUtils.isBlank(url)) {
            // A blank URL skips the network and uses the bundled default head as the logo.
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_default_head);
            QrCodeHelper.showQrCode(logo, content, qrSize, qrColor, view);
        } else {
            // A SimpleTarget takes the avatar bitmap instead of Glide setting the view, so both
            // the success and failure callbacks build the QR code themselves.
            Glide.with(context)
                    .using(new OssFetcherFactory())
                    .load(url)
                    .asBitmap()
                    .transform(new AvatarTransformation(context))
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap logo, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                            System.out.println("!!! 222");
                            QrCodeHelper.showQrCode(logo, content, qrSize, qrColor, view);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            System.out.println("!!! start load default head.");
                            // On failure the default head is decoded and used, so a QR code is
                            // still shown without the avatar.
                            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_default_head);
                            QrCodeHelper.showQrCode(logo, content, qrSize, qrColor, view);

                        }
                    });
        }


    }

    /**
     * Any null returned by createQrCode is passed to setImageBitmap as is.
     */
    public static void showQrCode(Bitmap logo, String content, int qrSize, int qrColor, ImageView view) {
        Bitmap qrCode = QrCodeHelper.createQrCode(logo, content, qrSize, qrSize, qrColor);
        view.setImageBitmap(qrCode);
    }

    /**
     * Returns the QR bitmap with the logo drawn in, or the plain QR bitmap when the logo has zero
     * width or height. It returns null when encoding throws WriterException or when drawing the
     * logo throws.
     */
    public static Bitmap createQrCode(Bitmap logo, String url, int width, int height, int qrColor) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            // Level H keeps the code decodable with part of its centre covered by the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置纠错等级
            hst.put(EncodeHintType.MARGIN, 2); //设置二维码边框距
            hst.put(EncodeHintType.MAX_SIZE, 350);
            hst.put(EncodeHintType.MIN_SIZE, 100);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major ARGB buffer where pixel (x, y) sits at y * width + x. For a width of 300,
            // (5, 2) is index 605.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules are opaque black and unset ones take qrColor, so qrColor
                        // colours the background rather than the modules.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = qrColor;
                    }
                }
            }
            Bitmap qrcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrcode.setPixels(pixels, 0, width, 0, 0, width, height);
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();
            if (width == 0 || height == 0) {
                return null;
            }
            if (logoWidth == 0 || logoHeight == 0) {
                //logo尺寸为0时直接返回二维码
                return qrcode;
            }
            //logo缩放为二维码宽度的1/3
            float ratio = width * 1.0f / 3.0f / logoWidth;

            try {
                //添加logo图片的Bitmap对象
                Canvas canvas = new Canvas(qrcode);
                canvas.drawBitmap(qrcode, 0, 0, null);
                // The logo is placed centred at its natural size, then scaled about the bitmap
                // centre, so it stays centred. Both axes use the same ratio, so a non-square logo
                // keeps its aspect.
                canvas.scale(ratio, ratio, width / 2, height / 2);
                canvas.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                return qrcode;
            } catch (Exception e) {
                e.getStackTrace();
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
