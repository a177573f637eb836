/*
 * Contract for the first registration step. Step1View lists the callbacks that Step1PresenterImpl
 * reports phone checks, code requests and validation failures through.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface Step1Contract {
    interface Step1View extends BaseView {
        void onPhoneRegistered(String msg);

        void onPhoneAvailable(String phone);

        void onCodeSent();

        void showSettingsDialog(String phone);

        void showCodeFailure(String msg, boolean hint);

        void showErrorMessage(String message);

        void handlePermissionDenied(int hint);

    }

    /**
     * Declares nothing beyond Presenter<Step1View>; the request methods exist only on
     * Step1PresenterImpl.
     */
    interface Step1Presenter extends Presenter<Step1View> {

    }
}
