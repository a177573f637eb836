package com.telviza.widget.recyclerview.animator;

import android.support.v4.view.ai;
import android.view.View;
import android.view.animation.Interpolator;

public final class AnimatorUtils {

    /**
     * Puts the view back to fixed values: 1 for the first three calls and 0 for the next five.
     */
    public static void resetView(View view) {
        ai.c(view, 1.0F);
        ai.h(view, 1.0F);
        ai.g(view, 1.0F);
        ai.b(view, 0F);
        ai.a(view, 0F);
        ai.d(view, 0F);
        ai.f(view, 0F);
        ai.e(view, 0F);
        // Integer halves of the measured size, so an odd size rounds the pivot down.
        view.setPivotY(view.getMeasuredHeight() / 2);
        ai.i(view, view.getMeasuredWidth() / 2);
        ai.r(view).a((Interpolator) null);
    }

}
