package com.telviza.widget.highlightguide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A circular hole centred on the highlighted view, its diameter the view's longer side (after the
 * inset).
 */
public class CircleLightShape extends HighlightShape {

    public CircleLightShape(float inset, boolean blur) {
        super(inset, blur);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, RectF rect) {
        float radius = Math.max(rect.width(), rect.height()) / 2;
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
}
