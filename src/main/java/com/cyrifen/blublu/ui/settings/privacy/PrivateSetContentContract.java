/*
 * Pairs the privacy presenter with the screen callbacks it drives: a saved notice or an error text
 * for each switch update.
 */
package com.cyrifen.blublu.ui.settings.privacy;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface PrivateSetContentContract {

	interface PrivateSetContentContractPresenter extends Presenter<PrivateSetContentContractView> {

	}

	interface PrivateSetContentContractView extends BaseView {

		void showSettingsDialog(String error);

		void onSearchByIdSaved();

		void onPrivacySaved();

		void showPrivacyError(String error);
	}
}
