package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Declares no methods of its own; all members come from BaseView.
 */
public abstract interface CameraPreviewNewView extends BaseView
{
}
