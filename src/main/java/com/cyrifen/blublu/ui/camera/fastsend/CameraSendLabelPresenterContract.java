/*
 * Presenter contract for the label view, adding nothing to Presenter.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface CameraSendLabelPresenterContract extends Presenter<CameraSendLabelView> {

}
