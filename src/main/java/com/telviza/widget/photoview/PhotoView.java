/*
 * Draws the image through drawMatrix, which is the product of baseMatrix and zoomMatrix.
 * baseMatrix fits the image into the content area. zoomMatrix holds the user's scale and pan, and
 * only it is changed by the gesture listeners. Every change goes through applyMatrix, which nudges
 * zoomMatrix so the image stays in bounds and then hands the product to the ImageView. A new image
 * or a new frame resets zoomMatrix and recomputes baseMatrix. Touch is only read by the detectors
 * after enable(); before that the view handles touches as a plain ImageView.
 */
package com.telviza.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, and after enable() lets the user zoom it:
 * pinch to scale between 1x and MAX_SCALE, double tap to switch between 1x and DOUBLE_TAP_SCALE,
 * and drag a zoomed image within its bounds. Taps and long presses still reach the view's click
 * and long-click listeners.
 */
public class PhotoView extends ImageView {

    /**
     * Both limits are multiples of the fitted size, not of the image's pixel size.
     */
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    /**
     * Starts off, so touches reach the normal ImageView handling until enable().
     */
    private boolean zoomEnabled = false;

    // Created after the ImageView constructor, which may already set an image from XML.
    private Matrix baseMatrix;
    /**
     * Holds only uniform scales and translations, in view coordinates.
     */
    private Matrix zoomMatrix;
    private Matrix drawMatrix;
    /**
     * Scratch rectangle that applyMatrix reuses for the image's on-screen bounds.
     */
    private RectF rect;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        drawMatrix = new Matrix();
        rect = new RectF();
        // Calls super directly, because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so the resulting zoom lands exactly on a limit. For example,
                // at scale 2.5 a factor of 1.5 would give 3.75, so the factor becomes 3 / 2.5 =
                // 1.2. At scale 1.2 a factor of 0.5 becomes 1 / 1.2, which brings the zoom back to
                // exactly 1.
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1.0f) {
                    factor = 1.0f / scale;
                }
                // The point between the fingers stays where it is while scaling.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once a double tap is ruled out, so the click listener never sees
                // the first tap of a double tap.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom goes back to the fitted image. At 1x, the image zooms to
                // DOUBLE_TAP_SCALE around the tapped point.
                if (getScale() > 1.0f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the focus movement is already handled by the scale, so panning is
                // skipped.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to follow the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Turns on zooming and dragging by touch.
     */
    public void enable() {
        zoomEnabled = true;
    }

    /**
     * Turns zooming off and shows the image fitted again.
     */
    public void disable() {
        zoomEnabled = false;
        // Resetting and reapplying shows the fitted image at once.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image is refitted from scratch and loses any zoom.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The fit depends on the view size, so any real change of frame refits the image and drops
        // the zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled, or no image: the ImageView's own handling runs, including clicks.
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees each event first, so isInProgress() is already up to date when
        // onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed in, a scrolling parent must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f);
        }
        // Every event is consumed while zoom is on; taps become clicks through the gesture
        // listener.
        return true;
    }

    /**
     * The zoom on top of the fitted image, 1 when not zoomed.
     */
    public float getScale() {
        // The x scale of zoomMatrix equals the zoom, because only uniform scales and translations
        // are ever applied to it.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        // Null only when the ImageView constructor sets an image before init() has run.
        if (baseMatrix == null) {
            return;
        }
        // The base is recomputed before applyMatrix reads it.
        zoomMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    /**
     * Fits the image inside the view, centred, like FIT_CENTER.
     */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no image or no size yet, the base stays identity.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF target = new RectF(0, 0, viewWidth, viewHeight);
        // For example, a 400x200 image in a 200x200 area is scaled by 0.5 to 200x100 and moved
        // down 50 to centre it.
        baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
    }

    /**
     * Keeps the zoomed image covering the view where it is larger than the view, and centred where
     * it is smaller, then shows it.
     */
    private void applyMatrix() {
        // postConcat applies the zoom after the fit, so zoom and pan work in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The image's bounds as they would be drawn.
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // If the image is narrower than the area, it is centred. If wider, its edges are
            // pulled to the area's edges so no gap shows. For example, at width 200 with mapped
            // width 150 and left 10, dx = 25 - 10 = 15, which moves the left edge to 25.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            // The same rule applied vertically.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction is folded into zoomMatrix, so the next gesture starts from the
            // clamped position.
            zoomMatrix.postTranslate(dx, dy);
            // Rebuilt so the drawn matrix includes the correction.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
        }
        setImageMatrix(drawMatrix);
    }
}
