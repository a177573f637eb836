/*
 * Presenter contract bound to VideoEditFragmentView that declares no methods of its own.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface VideoEditFragmentPresenterApi extends Presenter<VideoEditFragmentView> {
}
