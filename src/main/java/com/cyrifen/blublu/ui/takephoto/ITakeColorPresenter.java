/*
 * Presenter contract typed on TakeColorView, adding no methods of its own.
 */
package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface ITakeColorPresenter extends Presenter<TakeColorView> {
}
