/*
 * Binds the step-3 presenter to View2, whose callbacks report login success or an uploaded avatar,
 * show a dialog, and report register, login or avatar errors.
 */
package com.cyrifen.blublu.ui.base.register;

public interface RegisterStep3Contract {
    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
    }

    interface View2 extends com.cyrifen.blublu.dimvp.mvp.BaseView {
        void showSettingsDialog(String msg);
        void onLoginSuccess();
        void onAvatarUploaded();
        void showRegisterError(String msg);
        void showLoginError(String msg);
        void showAvatarError(String msg);
    }
}
