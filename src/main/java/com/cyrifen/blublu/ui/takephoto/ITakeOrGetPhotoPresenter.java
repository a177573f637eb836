/*
 * Presenter contract typed on TakeOrGetPhotoView, adding no methods of its own.
 */
package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface ITakeOrGetPhotoPresenter extends Presenter<TakeOrGetPhotoView> {
}
