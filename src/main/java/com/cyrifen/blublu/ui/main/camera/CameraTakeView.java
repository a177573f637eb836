/*
 * View contract for the photo-taking screen, adding nothing to BaseView.
 */
package com.cyrifen.blublu.ui.main.camera;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface CameraTakeView extends BaseView {

}
