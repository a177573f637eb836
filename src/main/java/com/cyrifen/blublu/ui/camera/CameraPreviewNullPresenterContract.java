/*
 * Presenter contract fixed to CameraPreviewNullView that adds no methods.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public abstract interface CameraPreviewNullPresenterContract extends Presenter<CameraPreviewNullView>
{
}
