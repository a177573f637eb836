/*
 * Pairs the school screen's view callbacks with a presenter bound to that view type, so the
 * presenter can report approve and reject outcomes.
 */
package com.cyrifen.blublu.ui.pcenter.details.school;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface PCentSchoolContract {
    interface PCentSchoolView extends BaseView {
        void showSettingsDialog(String schoolName);

        void onApproveError(String message);

        void onRejectSuccess(String message);

        void onRejectError(String message);
    }

    interface PCentSchoolPresenter extends Presenter<PCentSchoolView> {
    }
}
