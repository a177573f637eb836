package com.telviza.widget.highlightguide.position;

import android.graphics.RectF;

import com.telviza.widget.highlightguide.HighlightGuide;

/**
 * Places a tip's layout relative to its highlighted view. Subclasses call super.getPosition for
 * the default place and then adjust the margins.
 */
public abstract class PositionCallback {

    /**
     * Distance between the highlight and the tip in the default place.
     */
    protected float offset;

    public PositionCallback() {
    }

    public PositionCallback(float offset) {
        this.offset = offset;
    }

    /**
     * rectF is the highlighted view within the anchor; rightMargin and bottomMargin are the
     * distances from its right and bottom edges to the anchor's. By default the tip goes below the
     * highlight when the highlight's centre is in the upper half of the anchor (a top margin),
     * otherwise above it (a bottom margin), left-aligned with it.
     */
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighlightGuide.Margins margins) {
        float anchorHeight = rectF.bottom + bottomMargin;
        margins.left = rectF.left;
        margins.right = 0;
        if (rectF.centerY() < anchorHeight / 2) {
            margins.top = rectF.bottom + offset;
            margins.bottom = 0;
        } else {
            margins.top = 0;
            margins.bottom = bottomMargin + rectF.height() + offset;
        }
    }
}
