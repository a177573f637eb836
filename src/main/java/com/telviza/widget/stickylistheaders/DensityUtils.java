package com.telviza.widget.stickylistheaders;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the current screen.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 11 dp on a density 3 screen gives 33.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
