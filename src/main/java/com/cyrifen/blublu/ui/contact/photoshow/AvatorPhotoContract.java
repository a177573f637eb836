/*
 * Presenter contract for AvatorPhotoActivity's screen; it declares nothing beyond IPresenter.
 */
package com.cyrifen.blublu.ui.contact.photoshow;

import com.cyrifen.blublu.dimvp.mvp.IPresenter;

public interface AvatorPhotoContract extends IPresenter {
}
