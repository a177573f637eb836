/*
 * Links the report presenter to its screen, which receives either an error text through
 * showSettingsDialog or the onReportSent callback.
 */
package com.cyrifen.blublu.ui.settings.report;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface ReportContract {

	interface ReportContractPresenter extends Presenter<ReportContractView> {

	}

	interface ReportContractView extends BaseView {

		void showSettingsDialog(String error);

		void onReportSent();
	}
}
