package com.cyrifen.blublu.widget.paint;

/**
 * Told when a stroke is drawn on a PaintView.
 */
public interface OnDrawListener {

    void onDraw();
}
