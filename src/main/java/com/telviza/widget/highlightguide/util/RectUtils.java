/*
 * Computes where a child view sits inside a given ancestor by walking up the parent chain, adding
 * each view's hit-rect left and top offsets until it reaches the ancestor or the activity's decor
 * view, then sizing the result from the child's measured width and height.
 */
package com.telviza.widget.highlightguide.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class RectUtils {
    public static Rect getRelativeRect(final View parent, final View child) {
        if (null == child || null == parent) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        View decorView = null;
        final Context context = child.getContext();
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
        }

        View currentView = child;
        final Rect rect = new Rect();
        final Rect tmpRect = new Rect();
        // When both are the same view, the result is its hit rect in its own parent's coordinates.
        if (child == parent) {
            child.getHitRect(rect);
        } else {
            while (currentView != decorView && currentView != parent) {
                currentView.getHitRect(tmpRect);
                if (!currentView.getClass().equals("NoSaveStateFrameLayout")) {
                    rect.left += tmpRect.left;
                    rect.top += tmpRect.top;
                }

                currentView = (View) currentView.getParent();
            }
            // Example: a child at offset (10, 20) inside a layout at (0, 100) of the ancestor
            // gives left 10 and top 120, plus the measured size.
            rect.right = rect.left + child.getMeasuredWidth();
            rect.bottom = rect.top + child.getMeasuredHeight();
        }

        return rect;
    }
}
