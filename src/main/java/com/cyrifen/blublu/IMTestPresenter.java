/*
 * Declares no methods of its own; it only ties Presenter to IMTestView.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface IMTestPresenter extends Presenter<IMTestView> {

}
