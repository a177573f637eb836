/*
 * Scales a size by the ratio 1242 / currentWidth. When currentWidth is zero or negative, the
 * device screen width is used instead.
 */
package com.cyrifen.blublu.ui.main.camera.util;

import android.content.Context;

import com.telviza.base.baseutil.ScreenUtils;
import com.cyrifen.blublu.widget.cameraedit.EditOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScaleUtil {
    public static  List<Object> pendingItems = new ArrayList<>();
    private static List<EditOverlay> activeOverlays = new CopyOnWriteArrayList<>();

    public static int scaleToWidth(float original, float currentWidth, Context c) {

        if(currentWidth <=0) {
            currentWidth = ScreenUtils.getScreenWidth(c);
        }
        // The int cast truncates the result. Original 10 at width 621 gives 20, and at width 1080
        // gives 11 (11.5 truncated).
        return (int)(1242f/currentWidth*original);
    }
}
