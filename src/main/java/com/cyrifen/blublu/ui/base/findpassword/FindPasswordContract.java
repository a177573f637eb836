/*
 * Declares the MVP contract for the phone-entry step of password recovery: the callbacks the View2
 * screen implements, and a Presenter typed to that view.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface FindPasswordContract {
    interface View2 extends BaseView {
        void showSettingsDialog(String err);
        void navigateToStep2();
        void showMessage2(String messageId);
        void showUserNotFoundDialog(String phone);
        void handlePermissionDenied(int code);

        void onSendCodeFailed(String err);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
    }
}
