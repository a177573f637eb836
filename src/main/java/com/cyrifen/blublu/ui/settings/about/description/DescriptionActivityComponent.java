/*
 * Presenter contract for the description screen, typed to DescriptionView and adding no members.
 */
package com.cyrifen.blublu.ui.settings.about.description;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface DescriptionActivityComponent extends Presenter<DescriptionView> {
}
