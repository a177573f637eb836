package com.cyrifen.blublu.widget.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.EmptyClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finger-painting surface. Each stroke keeps its color resource and size; undo drops the last one.
 * While it can't be edited a touch is an empty click and passes on to the views below.
 */
public class PaintView extends View {

    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paintColor = R.color.black;
    private int paintSize = 10;
    private boolean canEdit = true;
    private OnDrawListener onDrawListener;
    private EmptyClickListener emptyClickListener;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnDrawLisenterg(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    public void setEmptyClick(EmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setPaintSize(int size) {
        this.paintSize = size;
    }

    /**
     * colorRes is a color resource id.
     */
    public void setPaintColor(int colorRes) {
        this.paintColor = colorRes;
    }

    /**
     * The color resource of the next stroke.
     */
    public int getPaintColor() {
        return paintColor;
    }

    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    /**
     * Drops the last stroke; the paint color goes back to that stroke's color.
     */
    public void undo() {
        if (!strokes.isEmpty()) {
            paintColor = strokes.remove(strokes.size() - 1).colorRes;
            invalidate();
        }
    }

    /**
     * The colors of the strokes as hex RGB, each once in the order first used, joined by "_",
     * e.g. "FF2D55_FFFFFF"; "" with nothing drawn.
     */
    public String getPainEmployColor() {
        List<String> colors = new ArrayList<>();
        for (Stroke stroke : strokes) {
            String color = String.format(Locale.US, "%06X", getResources().getColor(stroke.colorRes) & 0xFFFFFF);
            if (!colors.contains(color)) {
                colors.add(color);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String color : colors) {
            if (builder.length() > 0) {
                builder.append('_');
            }
            builder.append(color);
        }
        return builder.toString();
    }

    /**
     * The strokes drawn on a transparent bitmap of the view's size.
     */
    public Bitmap getDrawBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canEdit) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && emptyClickListener != null) {
                emptyClickListener.onEmptyClick();
            }
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                Stroke stroke = new Stroke(paintColor, paintSize);
                stroke.path.moveTo(event.getX(), event.getY());
                strokes.add(stroke);
                if (onDrawListener != null) {
                    onDrawListener.onDraw();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            paint.setColor(getResources().getColor(stroke.colorRes));
            paint.setStrokeWidth(stroke.size);
            canvas.drawPath(stroke.path, paint);
        }
    }

    private static class Stroke {
        final Path path = new Path();
        final int colorRes;
        final int size;

        Stroke(int colorRes, int size) {
            this.colorRes = colorRes;
            this.size = size;
        }
    }
}
