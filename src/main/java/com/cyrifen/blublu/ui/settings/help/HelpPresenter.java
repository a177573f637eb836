/*
 * Presenter contract for the help screen, with no methods of its own.
 */
package com.cyrifen.blublu.ui.settings.help;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface HelpPresenter extends Presenter<HelpView> {

}
