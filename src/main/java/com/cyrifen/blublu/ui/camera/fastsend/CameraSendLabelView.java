package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Empty view type for CameraSendLabelPresenter. It adds nothing beyond BaseView.
 */
public interface CameraSendLabelView extends BaseView {

}
