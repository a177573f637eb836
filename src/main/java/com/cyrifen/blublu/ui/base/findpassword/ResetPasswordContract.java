/*
 * Declares the reset step's view, which ResetPasswordPresenter drives with showSettingsDialog for
 * failures and onPasswordReset on success, and a Presenter type that adds nothing to the base
 * Presenter.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface ResetPasswordContract {


    interface FindPasswordStep3View extends BaseView {
        void showSettingsDialog (String  message);

        void onPasswordReset();
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<FindPasswordStep3View> {

    }

}
