package com.cyrifen.blublu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon button laid over pictures (QR code button, paint undo/done). The shadow behind the icon is
 * the background the layout gives it; callers use it as a plain ImageView (alpha, visibility,
 * clicks).
 */
public class ShadowBGImageView extends ImageView {

    public ShadowBGImageView(Context context) {
        super(context);
    }

    public ShadowBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowBGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
