/*
 * Resets a view's animated properties to their defaults: opacity 1, scale 1, zero translation and
 * rotation on every axis, a centred pivot, and no interpolator on its animator.
 */
package com.telviza.widget.recyclerview.animator;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

public final class AnimatorUtils {

    public static void resetView(View view) {
        ViewCompat.setAlpha(view, 1.0F);
        ViewCompat.setScaleY(view, 1.0F);
        ViewCompat.setScaleX(view, 1.0F);
        ViewCompat.setTranslationY(view, 0F);
        ViewCompat.setTranslationX(view, 0F);
        ViewCompat.setRotation(view, 0F);
        ViewCompat.setRotationY(view, 0F);
        ViewCompat.setRotationX(view, 0F);
        // Halves with integer division, so a 101-pixel height gives pivot 50.
        view.setPivotY(view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator((Interpolator) null);
    }

}
