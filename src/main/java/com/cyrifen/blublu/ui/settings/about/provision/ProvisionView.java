/*
 * View contract for the provision screen; it declares nothing beyond BaseView.
 */
package com.cyrifen.blublu.ui.settings.about.provision;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface ProvisionView extends BaseView {
}
