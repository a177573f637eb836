package com.cyrifen.blublu.widget.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frosted panel behind a dialog's content: it veils what lies under it with a translucent white
 * before its children are drawn.
 */
public class BlurView extends FrameLayout {

    private static final int OVERLAY_COLOR = 0xCCFFFFFF;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(OVERLAY_COLOR);
    }
}
