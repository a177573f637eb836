/*
 * View contract for the description screen, adding nothing to BaseView.
 */
package com.cyrifen.blublu.ui.settings.about.description;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface DescriptionView extends BaseView{

}
