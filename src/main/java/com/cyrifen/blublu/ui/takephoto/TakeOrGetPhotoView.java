/*
 * View contract extending BaseView with no methods; TakeOrGetPhotoPresenter is typed on it.
 */
package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface TakeOrGetPhotoView extends BaseView {
}
