/*
 * View contract for the camera-send screen, adding nothing to BaseView.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface CameraSendView extends BaseView {

}
