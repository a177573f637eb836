/*
 * View contract for the About screen, adding nothing to BaseView.
 */
package com.cyrifen.blublu.ui.settings.about;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface AboutContentView extends BaseView {

}
