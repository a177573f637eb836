package com.telviza.widget.highlightguide.shape;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.telviza.widget.highlightguide.HighlightGuide;

/**
 * The hole cut into the guide's mask over a highlighted view: by default its rectangle. inset
 * shrinks the shape on every side, so a negative inset makes it larger than the view; blur softens
 * its edge.
 */
public class HighlightShape {

    private static final float BLUR_RADIUS = 15f;

    protected final float inset;
    protected final boolean blur;

    public HighlightShape(boolean blur) {
        this(0, blur);
    }

    public HighlightShape(float inset, boolean blur) {
        this.inset = inset;
        this.blur = blur;
    }

    /**
     * Paints the shape opaque into the mask bitmap at the tip's rectangle.
     */
    public void draw(Bitmap bitmap, HighlightGuide.HighlightTip tip) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        if (blur) {
            paint.setMaskFilter(new BlurMaskFilter(BLUR_RADIUS, BlurMaskFilter.Blur.SOLID));
        }
        RectF rect = new RectF(tip.rect);
        rect.inset(inset, inset);
        drawShape(canvas, paint, rect);
    }

    protected void drawShape(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRect(rect, paint);
    }
}
