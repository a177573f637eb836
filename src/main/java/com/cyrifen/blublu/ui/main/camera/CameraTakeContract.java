/*
 * Presenter contract for the photo-taking screen, bound to CameraTakeView and adding no methods.
 */
package com.cyrifen.blublu.ui.main.camera;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface CameraTakeContract extends Presenter<CameraTakeView> {

}
