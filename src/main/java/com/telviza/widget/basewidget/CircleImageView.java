/*
 * Shows the view's image as a circle: the image is turned into a bitmap, wrapped in a
 * BitmapShader, and a circle is painted with that shader. Every image setter and the constructors
 * rebuild the bitmap and shader through initBitmap. initBitmap and onSizeChanged recompute the
 * shader matrix, because the crop depends on both the bitmap size and the view size. onDraw draws
 * only that circle and never calls the ImageView drawing, so scale type and image matrix have no
 * effect.
 */
package com.telviza.widget.basewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image cropped to the largest circle that fits the view, scaled to fill
 * that circle (centre crop). Any drawable is drawn through a bitmap; a colour resource gives a
 * filled circle of that colour.
 */
public class CircleImageView extends ImageView {

    // Created after the ImageView constructor, which may already set an image from XML.
    private Paint bitmapPaint;
    /**
     * Reused for every recompute; it maps bitmap pixels into view coordinates for the shader.
     */
    private Matrix shaderMatrix;

    /**
     * bitmap and shader are both set or both null; with null, onDraw draws nothing.
     */
    private Bitmap bitmap;
    private BitmapShader shader;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The image set during the super constructor was skipped by initBitmap, since bitmapPaint was
     * still null; the call below picks it up.
     */
    private void init() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderMatrix = new Matrix();
        initBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Runs after super has stored the image, because initBitmap reads it back with
        // getDrawable().
        initBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The crop depends on the content size, which is 0 before the first layout.
        updateShaderMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Content area inside the padding. For a 200x100 view with 10 padding it is 180x80, giving
        // radius 40 centred at (100, 50).
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, bitmapPaint);
    }

    private void initBitmap() {
        // True only while the ImageView constructor sets an image before init() has run.
        if (bitmapPaint == null) {
            return;
        }
        bitmap = toBitmap(getDrawable());
        if (bitmap == null) {
            shader = null;
            bitmapPaint.setShader(null);
        } else {
            // With the centre-crop matrix the bitmap covers the whole content area, so the clamped
            // edge pixels never show inside the circle.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);
            // A new shader starts with an identity matrix, so the crop must be applied again here.
            updateShaderMatrix();
        }
        invalidate();
    }

    /**
     * Scales the bitmap so it covers the content area and centres it there.
     */
    private void updateShaderMatrix() {
        // Nothing to fit without an image.
        if (bitmap == null || shader == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios by cross-multiplying. If the bitmap is relatively wider, its
        // height is matched and the overflow is split left and right. For example, a 400x200
        // bitmap in a 100x100 area gives 400*100 > 100*200, so scale = 0.5, the scaled size is
        // 200x100, and dx = (100 - 200) / 2 = -50.
        if (bitmapWidth * height > width * bitmapHeight) {
            scale = height / (float) bitmapHeight;
            dx = (width - bitmapWidth * scale) * 0.5f;
        } else {
            // The bitmap is relatively taller or the same shape: match the width and centre
            // vertically.
            scale = width / (float) bitmapWidth;
            dy = (height - bitmapHeight * scale) * 0.5f;
        }
        // Clears the old crop before the new scale and offset.
        shaderMatrix.set(null);
        shaderMatrix.setScale(scale, scale);
        // The translation runs after the scale and adds the padding, because the shader works in
        // view coordinates.
        shaderMatrix.postTranslate(dx + getPaddingLeft(), dy + getPaddingTop());
        shader.setLocalMatrix(shaderMatrix);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is used as it is.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables have no size of their own, so one pixel is enough.
        int width = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicWidth();
        int height = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size give no bitmap, and the view then draws nothing.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Renders the drawable at its intrinsic size. Its bounds are set to the whole canvas so it
        // fills the bitmap.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return result;
    }
}
