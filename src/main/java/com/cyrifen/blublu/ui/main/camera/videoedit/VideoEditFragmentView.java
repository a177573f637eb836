/*
 * Marker view interface for the video edit fragment; it adds nothing to BaseView.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface VideoEditFragmentView extends BaseView {
}
