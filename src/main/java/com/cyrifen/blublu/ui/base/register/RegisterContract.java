/*
 * Binds the code-step presenter to View2, whose callbacks report a verified or sent code, a send
 * error, or a dialog message.
 */
package com.cyrifen.blublu.ui.base.register;

public interface RegisterContract {

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
    }

    interface View2 extends com.cyrifen.blublu.dimvp.mvp.BaseView {
        void showSettingsDialog(String msg);
        void onCodeVerified();
        void onCodeSent();
        void showSendCodeError(String msg);
    }
}
