/*
 * Presenter contract for the provision screen; it adds nothing beyond the base Presenter typed to
 * ProvisionView.
 */
package com.cyrifen.blublu.ui.settings.about.provision;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface ProvisionPresenter extends Presenter<ProvisionView>{
}
