/*
 * Marker view contract for the import-contact screen; it adds nothing to BaseView.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface ImportContactView extends BaseView{

}
