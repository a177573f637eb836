/*
 * View contract for the help screen, adding nothing to BaseView.
 */
package com.cyrifen.blublu.ui.settings.help;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface HelpView extends BaseView {

}
