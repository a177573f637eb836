/*
 * Callback that CameraDrawerView calls with the drawer's top edge as it moves.
 */
package com.cyrifen.blublu.widget.cameradrawer;

public interface CameraDrawerListener {

    void onOffsetChanged(float offset);
}
