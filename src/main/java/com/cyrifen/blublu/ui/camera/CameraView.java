/*
 * Declares nothing beyond Presenter and fixes its type argument to CameraPresenter.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface CameraView extends Presenter<CameraPresenter> {

}
