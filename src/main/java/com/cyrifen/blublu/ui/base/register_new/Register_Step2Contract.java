package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Register step 2 (the SMS code) and the calls its presenter makes on it.
 */
public interface Register_Step2Contract {

    interface IView extends BaseView {
        void onPrepared();

        void goToNextStep();

        void onVerifyFailed(String err);

        void onVerifySuccess();

        void onSendFailed(String err);

        void onLoadingDismissed();

        void notifyNext();
    }
}
