/*
 * Declares the login view callbacks that LoginPresenter invokes on LoginActivity, plus a presenter
 * interface that adds nothing beyond the generic Presenter bound to View2.
 */
package com.cyrifen.blublu.ui.base.login;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface LoginContract {

    interface View2 extends BaseView {

        /**
         * multilang message
         * @param message
         */
        void showSettingsDialog(String message);

        /**
         * multilang message
         * @param message
         */
        void showPermissionRationale(String message, int code);

        void onUsernameValid();

        void onLoginSuccess();

        void onLoginFinished();
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
