package com.cyrifen.blublu.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is icon glyphs: it draws with the icon font in assets/iconfont.ttf,
 * loaded once per process. Without that asset the glyphs fall back to the default typeface.
 */
public class IconFont extends AppCompatTextView {

    private static final String FONT_ASSET = "iconfont.ttf";
    private static Typeface iconTypeface;
    private static boolean loaded;

    public IconFont(Context context) {
        super(context);
        init(context);
    }

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface getIconTypeface(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                iconTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                // the font is not shipped
                iconTypeface = null;
            }
        }
        return iconTypeface;
    }
}
