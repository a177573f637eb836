/*
 * View contract for AvatorPhotoActivity; it declares nothing beyond BaseView.
 */
package com.cyrifen.blublu.ui.contact.photoshow;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface AvatorPhotoView extends BaseView {
}
