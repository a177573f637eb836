/*
 * An ImageView that sets its rotation to 180 degrees in both constructors, so its content shows
 * upside down unless setRotation changes it later.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 旋转180°的ImageView
 */
public class RotatingImageView extends ImageView {

    public RotatingImageView(Context context) {
        super(context);
        setRotation(180);
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(180);
    }
}
