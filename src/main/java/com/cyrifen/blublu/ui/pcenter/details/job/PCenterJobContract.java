/*
 * Pairs the job screen's view callbacks, one for a saved job and one for an error message, with a
 * presenter type bound to that view.
 */
package com.cyrifen.blublu.ui.pcenter.details.job;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface PCenterJobContract {

    interface View2 extends BaseView {
        void showSettingsDialog(String job);

        void showError(String errorMessage);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }

}
