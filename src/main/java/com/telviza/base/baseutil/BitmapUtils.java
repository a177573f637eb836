package com.telviza.base.baseutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Decoding pictures at a bounded size and turning a photo into the round avatar preview.
 */
public class BitmapUtils {

    /**
     * The largest centred square of the picture cut to its inscribed circle, transparent outside,
     * the way avatars are shown. Null stays null (a photo that failed to decode).
     */
    public static Bitmap toAvatarBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return result;
    }

    /**
     * Same as {@link #toAvatarBitmap}.
     */
    public static Bitmap processBitmap(Bitmap source) {
        return toAvatarBitmap(source);
    }

    /**
     * Decodes the image file, shrunk by the largest power of two that still leaves it at least
     * maxWidth x maxHeight (a 2160 x 3840 photo asked at 540 x 960 is decoded at 540 x 960, a
     * 1080 x 1920 one at 540 x 960, a 720 x 1280 one whole). Null when the file isn't an image.
     */
    public static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
