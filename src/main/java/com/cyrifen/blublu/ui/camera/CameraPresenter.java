/*
 * Declares no members; everything comes from BaseView, and CameraView uses it as a type argument.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface CameraPresenter extends BaseView {

}
