/*
 * Declares callbacks for a drawer's touch events and for when it settles.
 */
package com.cyrifen.blublu.widget.cameradrawer;

import android.view.MotionEvent;

public interface DrawerEventListener {

    void onDrawerTouch(MotionEvent ev);

    void onDrawerSettled();
}
