/*
 * Marker contract that ties the import-contact presenter to ImportContactView and adds no methods.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface ImportContactPresenter extends Presenter<ImportContactView> {

}
