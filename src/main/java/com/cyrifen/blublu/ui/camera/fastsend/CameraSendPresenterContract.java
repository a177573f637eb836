/*
 * Presenter contract for the camera-send view, adding nothing to Presenter.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface CameraSendPresenterContract extends Presenter<CameraSendView> {

}
